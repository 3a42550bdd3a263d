// Stand-in for IntentShare's IntentShareListener (JCenter only); told which app the user shared with.
package fr.tvbarthel.intentshare;

public abstract class IntentShareListener {
    /** componentName: the chosen app's component, flattened. */
    public abstract void onCompleted(String componentName);

    public abstract void onCanceled();
}

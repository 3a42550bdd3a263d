/*
 * Connects each view field of a GameActivity to the view with the matching id inside a root view,
 * and later releases them. The constructor does every lookup at once, and unbind clears the fields
 * and the stored target, so each binding can be unbound only once. The shorter constructor
 * searches the activity's whole window, so the activity's layout must already be set when it is
 * called.
 */
package com.melveren;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveren.util.OutlineTextView;
import com.melveren.util.WrzTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class GameActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the fields; set to null on the first unbind.
     */
    private GameActivity target;

    public GameActivity_ViewBinding(GameActivity target) {
        // Uses the window's decor view as the search root, which covers the content view and
        // anything else attached to the window.
        this(target, target.getWindow().getDecorView());
    }

    public GameActivity_ViewBinding(GameActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is missing under
        // source or the view is not of the given class, so a layout change breaks binding here
        // rather than later with a null.
        target.userImage = Utils.findRequiredViewAsType(source, R.id.image_user_settings, "field 'userImage'", CircleImageView.class);
        target.skill = Utils.findRequiredViewAsType(source, R.id.profile_skill, "field 'skill'", WrzTextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", WrzTextView.class);
        target.parole = Utils.findRequiredViewAsType(source, R.id.parole, "field 'parole'", WrzTextView.class);
        target.numberWords = Utils.findRequiredViewAsType(source, R.id.number_words, "field 'numberWords'", WrzTextView.class);
        target.bonus = Utils.findRequiredViewAsType(source, R.id.bonus, "field 'bonus'", WrzTextView.class);
        target.bonusValue = Utils.findRequiredViewAsType(source, R.id.points_bonus, "field 'bonusValue'", WrzTextView.class);
        target.combo = Utils.findRequiredViewAsType(source, R.id.combo, "field 'combo'", WrzTextView.class);
        target.comboValue = Utils.findRequiredViewAsType(source, R.id.points_combo, "field 'comboValue'", WrzTextView.class);
        target.punti = Utils.findRequiredViewAsType(source, R.id.punti, "field 'punti'", WrzTextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.word_status, "field 'status'", WrzTextView.class);
        target.letterStartText = Utils.findRequiredViewAsType(source, R.id.letter_start, "field 'letterStartText'", WrzTextView.class);
        // The start, centre and end letters each have a text view and a FrameLayout, bound under
        // different ids.
        target.letterStart = Utils.findRequiredViewAsType(source, R.id.letter_start_frame, "field 'letterStart'", FrameLayout.class);
        // Bound as a plain View with no type check, so any view class is accepted for this id.
        target.indicator = Utils.findRequiredView(source, R.id.number_indicator, "field 'indicator'");
        target.time = Utils.findRequiredViewAsType(source, R.id.number_timer, "field 'time'", WrzTextView.class);
        target.letterCenterText = Utils.findRequiredViewAsType(source, R.id.letter_center, "field 'letterCenterText'", WrzTextView.class);
        target.letterCenter = Utils.findRequiredViewAsType(source, R.id.letter_center_frame, "field 'letterCenter'", FrameLayout.class);
        target.letterEndText = Utils.findRequiredViewAsType(source, R.id.letter_end, "field 'letterEndText'", WrzTextView.class);
        target.letterEnd = Utils.findRequiredViewAsType(source, R.id.letter_end_frame, "field 'letterEnd'", FrameLayout.class);
        target.progressivo = Utils.findRequiredViewAsType(source, R.id.progressivo, "field 'progressivo'", WrzTextView.class);
        target.progressivoValue = Utils.findRequiredViewAsType(source, R.id.progressivo_value, "field 'progressivoValue'", WrzTextView.class);
        target.gameContainer = Utils.findRequiredViewAsType(source, R.id.game_container, "field 'gameContainer'", LinearLayout.class);
        target.keyboardRow1 = Utils.findRequiredViewAsType(source, R.id.keyboard_container_row1, "field 'keyboardRow1'", LinearLayout.class);
        target.keyboardRow2 = Utils.findRequiredViewAsType(source, R.id.keyboard_container_row2, "field 'keyboardRow2'", LinearLayout.class);
        target.keyboardRow3 = Utils.findRequiredViewAsType(source, R.id.keyboard_container_row3, "field 'keyboardRow3'", LinearLayout.class);
        target.scoreAnimTV = Utils.findRequiredViewAsType(source, R.id.score_anim, "field 'scoreAnimTV'", OutlineTextView.class);
        target.comboAnimTV = Utils.findRequiredViewAsType(source, R.id.combo_anim, "field 'comboAnimTV'", OutlineTextView.class);
        target.bonusAnimTV = Utils.findRequiredViewAsType(source, R.id.bonus_anim, "field 'bonusAnimTV'", OutlineTextView.class);
    }

    @Override
    public void unbind() {
        GameActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target first marks this binding as spent, which makes the check
        // above trip on a repeat call.
        this.target = null;

        // Every field set in the constructor is nulled here, so a field added to one list must be
        // added to the other, or that view stays referenced after unbind.
        target.userImage = null;
        target.skill = null;
        target.name = null;
        target.parole = null;
        target.numberWords = null;
        target.bonus = null;
        target.bonusValue = null;
        target.combo = null;
        target.comboValue = null;
        target.punti = null;
        target.status = null;
        target.letterStartText = null;
        target.letterStart = null;
        target.indicator = null;
        target.time = null;
        target.letterCenterText = null;
        target.letterCenter = null;
        target.letterEndText = null;
        target.letterEnd = null;
        target.progressivo = null;
        target.progressivoValue = null;
        target.gameContainer = null;
        target.keyboardRow1 = null;
        target.keyboardRow2 = null;
        target.keyboardRow3 = null;
        target.scoreAnimTV = null;
        target.comboAnimTV = null;
        target.bonusAnimTV = null;
    }
}

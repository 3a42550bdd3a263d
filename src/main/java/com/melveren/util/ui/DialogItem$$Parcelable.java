/*
 * Flattens a DialogItem into an Android Parcel and rebuilds it, writing and reading its seventeen
 * fields in one fixed order. Each object is preceded by an integer identity from an
 * IdentityCollection, so an object already handled in the same pass is written or read as that
 * identity alone and restored as the same instance. writeToParcel and createFromParcel each start
 * a fresh collection.
 */
package com.melveren.util.ui;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Generated Parcelable
 */
public class DialogItem$$Parcelable
    implements Parcelable, ParcelWrapper<com.melveren.util.ui.DialogItem> {

  private com.melveren.util.ui.DialogItem dialogItem$$0;

  public DialogItem$$Parcelable(com.melveren.util.ui.DialogItem dialogItem$$2) {
    dialogItem$$0 = dialogItem$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(dialogItem$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.melveren.util.ui.DialogItem dialogItem$$1, Parcel parcel$$1,
      int flags$$0, IdentityCollection identityMap$$0) {
    // getKey gives -1 for an object not yet written in this pass; a known object gets only its
    // identity, with no field data after it.
    int identity$$0 = identityMap$$0.getKey(dialogItem$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // The object is registered before its fields so a later reference to it becomes a back
      // reference; booleans go out as 1 or 0 and come back through == 1.
      int identity$$1 = identityMap$$0.put(dialogItem$$1);
      parcel$$1.writeInt(identity$$1);
      // Parcel carries no field names, so this order must match read exactly; swapping two lines
      // would shift every value after them.
      parcel$$1.writeString(dialogItem$$1.thirdButtonText);
      parcel$$1.writeInt(dialogItem$$1.showThirdButton ? 1 : 0);
      parcel$$1.writeInt(dialogItem$$1.showActions ? 1 : 0);
      parcel$$1.writeInt(dialogItem$$1.isTraining ? 1 : 0);
      parcel$$1.writeInt(dialogItem$$1.cancelable ? 1 : 0);
      parcel$$1.writeInt(dialogItem$$1.pictureRect);
      parcel$$1.writeString(dialogItem$$1.gameUid);
      parcel$$1.writeString(dialogItem$$1.title);
      parcel$$1.writeString(dialogItem$$1.message);
      parcel$$1.writeString(dialogItem$$1.picture);
      parcel$$1.writeString(dialogItem$$1.firstButtonText);
      parcel$$1.writeInt(dialogItem$$1.showFirstButton ? 1 : 0);
      parcel$$1.writeString(dialogItem$$1.skill);
      parcel$$1.writeInt(dialogItem$$1.showSecondButton ? 1 : 0);
      parcel$$1.writeString(dialogItem$$1.secondButtonText);
      parcel$$1.writeInt(dialogItem$$1.isArcade ? 1 : 0);
      parcel$$1.writeString(dialogItem$$1.userUid);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.melveren.util.ui.DialogItem getParcel() {
    return dialogItem$$0;
  }

  public static final Parcelable.Creator<DialogItem$$Parcelable> CREATOR
      = new Parcelable.Creator<DialogItem$$Parcelable>() {
    public DialogItem$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new DialogItem$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    public DialogItem$$Parcelable[] newArray(int size) {
      return new DialogItem$$Parcelable[size];
    }
  };

  public static com.melveren.util.ui.DialogItem read(Parcel parcel$$3,
      IdentityCollection identityMap$$1) {
    int identity$$2 = parcel$$3.readInt();
    // An identity seen earlier in this read points to an object already rebuilt, and no field data
    // follows it in the parcel.
    if (identityMap$$1.containsKey(identity$$2)) {
      // A reserved identity belongs to an object still being constructed, so the read stops with
      // an exception rather than return a half-built instance.
      if (identityMap$$1.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.melveren.util.ui.DialogItem) identityMap$$1.get(identity$$2);
    } else {
      int identity$$3 = identityMap$$1.reserve();
      com.melveren.util.ui.DialogItem dialogItem$$4 = com.melveren.util.ui.DialogItem.create();
      identityMap$$1.put(identity$$3, dialogItem$$4);
      dialogItem$$4.thirdButtonText = parcel$$3.readString();
      dialogItem$$4.showThirdButton = parcel$$3.readInt() == 1;
      dialogItem$$4.showActions = parcel$$3.readInt() == 1;
      dialogItem$$4.isTraining = parcel$$3.readInt() == 1;
      dialogItem$$4.cancelable = parcel$$3.readInt() == 1;
      dialogItem$$4.pictureRect = parcel$$3.readInt();
      dialogItem$$4.gameUid = parcel$$3.readString();
      dialogItem$$4.title = parcel$$3.readString();
      dialogItem$$4.message = parcel$$3.readString();
      dialogItem$$4.picture = parcel$$3.readString();
      dialogItem$$4.firstButtonText = parcel$$3.readString();
      dialogItem$$4.showFirstButton = parcel$$3.readInt() == 1;
      dialogItem$$4.skill = parcel$$3.readString();
      dialogItem$$4.showSecondButton = parcel$$3.readInt() == 1;
      dialogItem$$4.secondButtonText = parcel$$3.readString();
      dialogItem$$4.isArcade = parcel$$3.readInt() == 1;
      dialogItem$$4.userUid = parcel$$3.readString();
      // Stores the finished item under the identity read from the parcel so later back references
      // in this read resolve to it.
      identityMap$$1.put(identity$$2, dialogItem$$4);
      return dialogItem$$4;
    }
  }
}

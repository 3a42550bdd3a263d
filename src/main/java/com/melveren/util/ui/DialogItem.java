/*
 * Holds the text, picture, button and flag settings for one dialog along with user and game
 * identifiers. Instances come from the public no-arg constructor or create(), which the parcel
 * reader uses, or from Builder, whose private constructor copies every field. The two paths have
 * different defaults, so an option left unset can end up with different values.
 */
package com.melveren.util.ui;

import org.parceler.Parcel;
import org.parceler.ParcelFactory;

/**
 * DialogItem$$Parcelable reads and writes these public fields directly, so renaming or removing
 * one means changing that class too.
 */
@Parcel
public class DialogItem {

  public String userUid;
  public String gameUid;
  public String title, message, picture;
  /**
   * Starts at 0 on the no-arg path, but a built item gets -1 unless withPictureRect is called.
   */
  public int pictureRect;
  public String skill;
  public boolean showActions;
  public String firstButtonText, secondButtonText, thirdButtonText;
  public boolean showFirstButton, showSecondButton, showThirdButton;

  public boolean isTraining = false;
  public boolean isArcade = false;
  /**
   * True for items from the constructor or create(); the parcel reader then overwrites it with the
   * written value.
   */
  public boolean cancelable = true;

  public DialogItem() {
  }

  private DialogItem(Builder builder) {
    userUid = builder.userUid;
    gameUid = builder.gameUid;
    title = builder.title;
    message = builder.message;
    picture = builder.picture;
    pictureRect = builder.pictureRect;
    skill = builder.skill;
    showActions = builder.showActions;
    firstButtonText = builder.firstButtonText;
    secondButtonText = builder.secondButtonText;
    thirdButtonText = builder.thirdButtonText;
    showFirstButton = builder.showFirstButton;
    showSecondButton = builder.showSecondButton;
    showThirdButton = builder.showThirdButton;
    cancelable = builder.cancelable;
    isTraining = builder.isTraining;
    isArcade = builder.isArcade;
  }

  /**
   * Called by DialogItem$$Parcelable.read before it fills in the fields from the parcel.
   */
  @ParcelFactory
  public static DialogItem create() {
    return new DialogItem();
  }

  public static final class Builder {

    private String userUid;
    private String gameUid;
    private String title;
    private String message;
    private String picture;
    /**
     * Carried into any built item whose caller skipped withPictureRect.
     */
    private int pictureRect = -1;
    private String skill;
    private boolean showActions;
    private String firstButtonText;
    private String secondButtonText;
    private String thirdButtonText;
    private boolean showFirstButton;
    private boolean showSecondButton;
    private boolean showThirdButton;
    /**
     * Defaults to false, so a built item is not cancelable unless withCancelable(true) is called,
     * unlike the field default of true.
     */
    private boolean cancelable;
    private boolean isTraining;
    private boolean isArcade;


    public Builder() {
    }

    public Builder withUserUid(String val) {
      userUid = val;
      return this;
    }

    public Builder withGameUid(String val) {
      gameUid = val;
      return this;
    }

    public Builder withTitle(String val) {
      title = val;
      return this;
    }

    public Builder withMessage(String val) {
      message = val;
      return this;
    }

    public Builder withPicture(String val) {
      picture = val;
      return this;
    }

    public Builder withPictureRect(int val) {
      pictureRect = val;
      return this;
    }

    public Builder withSkill(String val) {
      skill = val;
      return this;
    }

    public Builder withShowActions(boolean val) {
      showActions = val;
      return this;
    }

    public Builder withFirstButtonText(String val) {
      firstButtonText = val;
      return this;
    }

    public Builder withSecondButtonText(String val) {
      secondButtonText = val;
      return this;
    }

    public Builder withThirdButtonText(String val) {
      thirdButtonText = val;
      return this;
    }

    public Builder withShowFirstButton(boolean val) {
      showFirstButton = val;
      return this;
    }

    public Builder withShowSecondButton(boolean val) {
      showSecondButton = val;
      return this;
    }

    public Builder withShowThirdButton(boolean val) {
      showThirdButton = val;
      return this;
    }

    public Builder withCancelable(boolean val) {
      cancelable = val;
      return this;
    }

    public Builder isTraining(boolean val) {
      isTraining = val;
      return this;
    }

    public Builder isArcade(boolean val) {
      isArcade = val;
      return this;
    }

    /**
     * Each call creates a new item from the current values, so one Builder can produce several;
     * later setter calls leave already built items untouched.
     */
    public DialogItem build() {
      return new DialogItem(this);
    }
  }
}

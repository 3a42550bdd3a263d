/*
 * Read-only holder of a title, subtitle and image text, which can be created only through its
 * nested Builder because the constructor is private. The Builder's setters return the builder for
 * chaining, and build copies the current values into a new object; any value never set stays null.
 */
package com.melveren.androidarsenal.view.placeholders;

public class DataPlaceholder {
    private String title;
    private String subtitle;
    private String imageTxt;

    public String getImageTxt() {
        return imageTxt;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    private DataPlaceholder(Builder builder) {
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.imageTxt = builder.imageTxt;
    }

    /**
     * One builder can produce several placeholders, and setter calls made after build do not
     * change placeholders already built.
     */
    public static final class Builder {
        private String title;
        private String subtitle;
        private String imageTxt;

        public Builder() {
        }

        public Builder imageTxt(String imageTxt) {
            this.imageTxt = imageTxt;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder subtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public DataPlaceholder build() {
            return new DataPlaceholder(this);
        }
    }
}

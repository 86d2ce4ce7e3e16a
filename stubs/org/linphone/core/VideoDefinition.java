package org.linphone.core;

/** Stand-in for a Linphone video size. */
public class VideoDefinition {
    private final int width, height;

    VideoDefinition(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

/*
 * Holds two int resource IDs, set once in the constructor and only read back through its getters.
 */
package elsadex.firetextphotoframe;

/**
 * One effect: the thumbnail shown in the strip and the drawable laid over the picture.
 */
public class FrameModel {
    private int thumbId;
    private int frmId;

    public FrameModel(int thumbId, int frmId) {
        this.thumbId = thumbId;
        this.frmId = frmId;
    }

    public int getThumbId() {
        return thumbId;
    }

    public int getFrmId() {
        return frmId;
    }
}

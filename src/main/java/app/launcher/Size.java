package app.launcher;

/**
 * 크기 정보 중 높이를 보관한다.
 */
public final class Size {

    /**
     * Only the height is stored; it stays mutable after construction.
     */
    public int height;

    public Size(int width, int height) {
        this.height = height;
    }
}

/*
 * One-shot state holder for loading, for success with data, or for failure with a Throwable.
 * consumed starts false, and an observer sets it so each instance is acted on once.
 */
package app.livedata;

/**
 * 한 번만 처리되는 로딩/성공/오류 상태 값
 */
public abstract class Resource<T> {

    public boolean consumed;

    public Resource() {
        consumed = false;
    }

    public static final class ResourceSuccess<T> extends Resource<T> {
        public final T data;

        public ResourceSuccess(T data) {
            this.data = data;
        }
    }

    public static final class ResourceError<T> extends Resource<T> {
        public final Throwable error;

        public ResourceError(Throwable error) {
            this.error = error;
        }
    }

    public static final class ResourceLoading<T> extends Resource<T> {}

}

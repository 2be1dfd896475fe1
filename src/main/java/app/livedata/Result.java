/*
 * Loading, success or error result with no consumed flag, so nothing marks it as handled.
 * toString() names the state and, for success and error, the payload, as in Success[data=42].
 */
package app.livedata;

import app.text.StringUtils;

/**
 * 성공/오류/로딩 상태를 나타내는 결과 값
 */
public abstract class Result<T> {

    public Result() { }

    @Override
    public String toString() {
        if (this instanceof ResultSuccess) {
            return StringUtils.newBuilderFromString("Success[data=").append(((ResultSuccess<? super T>) this).data).append("]").toString();
        } else if (this instanceof ResultError) {
            return StringUtils.newBuilderFromString("Error[error=").append(((ResultError<? super T>) this).error).append("]").toString();
        } else {
            return "Loading";
        }
    }

    public static final class ResultSuccess<T> extends Result<T> {
        public final T data;

        public ResultSuccess(T data) {
            this.data = data;
        }
    }

    public static final class ResultError<T> extends Result<T> {
        public final Throwable error;

        public ResultError(Throwable error) {
            this.error = error;
        }
    }

    public static final class ResultLoading<T> extends Result<T> { }

}

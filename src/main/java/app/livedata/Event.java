package app.livedata;

/**
 * 한 번만 소비되는 이벤트 값을 담는다.
 */
public class Event<T> {

    /**
     * Starts unhandled; an observer sets handled to true on first read, so content is delivered
     * once.
     */
    public T content;    // LiveData에 설정된 값
    public boolean handled;    // 이벤트 처리 여부

    public Event(T content) {
        this.content = content;
        handled = false;
    }

}

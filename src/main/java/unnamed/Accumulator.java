package unnamed;

/**
 * The result has the type of lastResult, so it can feed the next call.
 */
public interface Accumulator<TInput, TResult> {
    /**
     * Tập hợp hai đối tượng, trả về kết quả.
     *
     * @param lastResult       Đối tượng trước đó
     * @param nextInput        Đối tượng khác để tích hợp
     * @return Đối tượng tích hợp
     */
    TInput accumulate(TInput lastResult, TResult nextInput);
}

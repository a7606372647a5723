package in.evvador.geotrackbase.util;

/**
 * Callback invoked when a task completes or is cancelled
 */
public interface ITaskHandler<U> {

	void TaskCancel();

	/**
	 * A null result does not imply a non-null e.
	 */
	void TaskComplete(U result, Throwable e);

}

package unnamed;

/**
 * A single on/off switch whose value each implementation supplies.
 */
public interface FeatureFlag2
{
	/**
	 * Gets whether the flag is enabled.
	 *
	 * @return <tt>true</tt> if it is enabled, <tt>false</tt> otherwise
	 */
	boolean isEnabled();
}

/*
 * Exposes flags from a FlagsImpl wrapped twice by ValueWrappers. The static isEnabled check always
 * reads from one class-wide instance, even though the constructor stays public.
 */
package unnamed;

public final class FeatureFlags4 implements MetricsProvider {
	
	private static final FeatureFlags4 INSTANCE = new FeatureFlags4();
	
	private final MetricsProvider flagsProvider;
	
	public FeatureFlags4() {
		MetricsProvider provider = ValueWrappers.wrapValue(new FlagsImpl());
		flagsProvider = ValueWrappers.wrapCompat(provider);
	}

	@Override
	public final Flags getFlags() {
		return (Flags) flagsProvider.getFlags();
	}
	
	public static boolean isEnabled() {
		return INSTANCE.getFlags().isEnabled();
	}
}

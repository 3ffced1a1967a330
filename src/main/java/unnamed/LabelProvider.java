/*
 * Maps event specs, status specs and integer codes to display strings, and maps alarm codes to
 * icon lookup entries.
 */
package unnamed;

public interface LabelProvider {

    String describeEvent(RangeSpec event);

    String describeCode(int code);

    String describeStatus(StopSpec event);

    String describeType(int code);

    LookupEntry getIcon(int alarmCode);

}

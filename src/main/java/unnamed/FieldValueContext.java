/*
 * Writes at most one value for the field set by reset, passing the field, the value and the inline
 * flag to the wrapped encoder and returning itself for chaining. reset must run before each field,
 * since it sets the field and clears the written flag. A second write before the next reset throws
 * xw0.
 */
package unnamed;

import java.io.IOException;

final class FieldValueContext implements a35 {
    private final jh5 dataEncoder;
    private p21 currentField;
    private boolean valueWritten = false;
    private boolean inlined = false;

    @Override
    public final a35 b(String value) throws IOException {
        this.ensureSingleValue();
        this.dataEncoder.g(this.currentField, value, this.inlined);
        return this;
    }

    @Override
    public final a35 c(boolean value) throws IOException {
        this.ensureSingleValue();
        // The encoder's integer method receives 1 for true and 0 for false.
        this.dataEncoder.h(this.currentField, value ? 1 : 0, this.inlined);
        return this;
    }

    final void reset(p21 field, boolean inlined) {
        this.valueWritten = false;
        this.currentField = field;
        this.inlined = inlined;
    }

    FieldValueContext(jh5 dataEncoder) {
        this.dataEncoder = dataEncoder;
    }

    private final void ensureSingleValue() {
        if (this.valueWritten) {
            throw new xw0("Cannot encode a second value in the ValueEncoderContext");
        }
        this.valueWritten = true;
    }
}

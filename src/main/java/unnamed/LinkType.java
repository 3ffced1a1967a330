package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Predefined types of links
 */
public enum LinkType {
    NONE(-1),
    URL(1),
    DOCUMENT(2),
    EMAIL(3),
    FILE(4);


    private static final Map< Integer, LinkType > BY_CODE = new HashMap< Integer, LinkType >();

    static{
        for( LinkType v : values() ){
            BY_CODE.put(v.getCode(), v );
        }
    }

    /**
     * The code of the given link type.
     */
    private final @Deprecated int code;

    @Deprecated
    private LinkType(int c) {
        this.code = c;
    }

    /**
     * @return type code
     */
    public @Deprecated int getCode() {
        return code;
    }
}

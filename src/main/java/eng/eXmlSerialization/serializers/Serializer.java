package eng.eXmlSerialization.serializers;

import eng.eSystem.validation.EAssert;
import eng.eXmlSerialization.internal.Context;

/**
 * Base class for all serializers.
 */
public abstract class Serializer {
    private Context context;

    //<editor-fold desc="public methods">
    public abstract boolean acceptsType(Class<?> type);

    public boolean acceptsValue(Object value) {
        return value==null?acceptsType(null):acceptsType(value.getClass());
    }
//</editor-fold>

    //<editor-fold desc="helper methods">
    protected Context getContext() {
        return this.context;
    }

    public void setContext(Context context) {
        EAssert.Argument.isNotNull(context, "context");
        this.context = context;
    }

    /**
     * Returns easily readable name of current serializer, mostly for debugging and logging purposes.
     */
    public String getName(){
        return this.getClass().getSimpleName();
    }
    //</editor-fold>


}

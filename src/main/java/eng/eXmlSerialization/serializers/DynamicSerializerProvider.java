package eng.eXmlSerialization.serializers;

/**
 * Provides serializer based on provided type.
 */
public abstract class DynamicSerializerProvider extends Serializer{
    public Serializer provideSerializer(Class<?> type){
        Serializer ret=this._provideSerializer(type);
        ret.setContext(this.getContext());
        return  ret;
    }

    //<editor-fold desc="abstract and override methods">
    protected abstract Serializer _provideSerializer(Class<?> type);
    //</editor-fold>

}

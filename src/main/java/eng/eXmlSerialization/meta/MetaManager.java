package eng.eXmlSerialization.meta;

import eng.eSystem.collections.EMap;
import eng.eSystem.collections.IMap;
import eng.eXmlSerialization.internal.Context;

/**
 * Builds the {@link TypeInfo} of each class once and hands the context to the custom serializers of its rules.
 */
public class MetaManager {
	private final IMap<Class<?>, TypeInfo> inner = new EMap<>();
	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	public TypeInfo forClass(Class<?> type) {
		return inner.getOrSet(type, () -> {
			TypeInfo ret = new TypeInfo(type);
			if (context != null) {
				bind(ret);
			}
			return ret;
		});
	}

	/**
	 * Hands the context to every custom serializer in the rules built so far.
	 */
	public void bind() {
		inner.getEntries().forEach(q -> bind(q.getValue()));
	}

	private void bind(TypeInfo typeInfo) {
		bind(typeInfo.getRule());
		for (FieldInfo fieldInfo : typeInfo.getFields()) {
			fieldInfo.getRules().forEach(this::bind);
		}
	}

	private void bind(XmlRule rule) {
		if (rule.getCustomSerializer() != null) {
			rule.getCustomSerializer().setContext(context);
		}
		for (XmlRuleList rules : rule.getGpRules()) {
			rules.forEach(this::bind);
		}
	}
}

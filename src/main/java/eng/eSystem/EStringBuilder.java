package eng.eSystem;

public class EStringBuilder {
	private final StringBuilder inner = new StringBuilder();

	public EStringBuilder append(String text) {
		inner.append(text);
		return this;
	}

	/**
	 * Appends the items with the separator between each two of them.
	 */
	public EStringBuilder appendItems(Iterable<String> items, String separator) {
		inner.append(String.join(separator, items));
		return this;
	}

	@Override
	public String toString() {
		return inner.toString();
	}
}

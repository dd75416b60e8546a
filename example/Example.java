/*
 * Builds an Order with preset field values, turns it into an XElement tree named order, prints the
 * root's name, attributes and child element names, then reads the tree back into a new Order and
 * prints its fields. The printout shows which fields the default settings stored as attributes and
 * which as child elements.
 */
import eng.eSystem.eXml.XElement;
import eng.eXmlSerialization.XmlSerializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializes a small object into an XElement tree and reads it back.
 * Run after the build: java -cp target/classes example/Example.java
 */
public class Example {

    public enum Color {red, green, blue}

    public static class Order {
        public String customer = "Alice";
        public int quantity = 3;
        public Color color = Color.green;
        /**
         * Copied into ArrayList and HashMap because List.of and Map.of give unmodifiable
         * collections.
         */
        public List<String> items = new ArrayList<>(List.of("pen", "paper"));
        public Map<String, Integer> prices = new HashMap<>(Map.of("pen", 2, "paper", 5));
    }

    public static void main(String[] args) {
        XElement root = new XmlSerializer().serialize(new Order(), "order");

        System.out.println("Root <" + root.getName() + ">");
        // Attributes come from a hash-based set, so their print order is not fixed.
        for (Map.Entry<String, String> attribute : root.getAttributes().getEntries()) {
            System.out.println("  attribute " + attribute.getKey() + " = " + attribute.getValue());
        }
        for (XElement child : root.getChildren()) {
            System.out.println("  child <" + child.getName() + ">");
        }

        Order read = new XmlSerializer().deserialize(root, Order.class);
        System.out.println("Read back: customer=" + read.customer + ", quantity=" + read.quantity + ", color=" + read.color
                + ", items=" + read.items + ", prices=" + read.prices);
    }
}

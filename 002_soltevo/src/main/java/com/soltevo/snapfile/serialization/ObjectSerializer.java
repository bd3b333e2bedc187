/*
 * Converts model objects to XStream XML and back using one XStream instance that the constructor
 * configures before any use. The constructor allows reading only com.soltevo types and the three
 * unmodifiable view classes. It then registers a collection converter for SnapDriveOperableSet and
 * custom converters for those views. write and read hand straight to that instance, so both sides
 * share the same setup.
 */
package com.soltevo.snapfile.serialization;

import com.soltevo.snapfile.snapdrive.SnapDriveOperableSet;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.collections.CollectionConverter;
import com.thoughtworks.xstream.converters.collections.MapConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Turns model objects (snap point groups, snap points, connections) into the text of an artifact
 * and back: XML written by XStream.
 */
@Component
public class ObjectSerializer {

	/**
	 * Each constant is the runtime class of a view over a LinkedHashSet, ArrayList or
	 * LinkedHashMap. The converters below match views of exactly these classes.
	 */
	private static final Class<?> UNMODIFIABLE_SET = Collections.unmodifiableSet(new LinkedHashSet<Object>()).getClass();
	private static final Class<?> UNMODIFIABLE_LIST = Collections.unmodifiableList(new ArrayList<Object>()).getClass();
	private static final Class<?> UNMODIFIABLE_MAP = Collections.unmodifiableMap(new LinkedHashMap<Object, Object>()).getClass();

	private final XStream xStream = new XStream();

	public ObjectSerializer() {
		// Types outside this pattern and the next line's list are refused when XML is read.
		xStream.allowTypesByWildcard(new String[] { "com.soltevo.**" });
		xStream.allowTypes(new Class[] { UNMODIFIABLE_SET, UNMODIFIABLE_LIST, UNMODIFIABLE_MAP });
		// Writes a SnapDriveOperableSet as its elements and reads it back as that class.
		xStream.registerConverter(new CollectionConverter(xStream.getMapper(), SnapDriveOperableSet.class));
		// java.util keeps the fields of its unmodifiable views closed to reflection: they are
		// written as their elements and read back as views of an ordered copy
		xStream.registerConverter(new CollectionConverter(xStream.getMapper()) {
			@Override
			public boolean canConvert(@SuppressWarnings("rawtypes") Class type) {
				return type == UNMODIFIABLE_SET || type == UNMODIFIABLE_LIST;
			}

			@Override
			public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
				List<Object> elements = new ArrayList<Object>();
				// Reads each child element into the list in document order.
				populateCollection(reader, context, elements);
				// A set is rebuilt over a LinkedHashSet, which keeps order and drops repeats, so
				// elements a, b, a give a view of a, b. A list view wraps the ArrayList itself.
				return context.getRequiredType() == UNMODIFIABLE_SET ? Collections.unmodifiableSet(new LinkedHashSet<Object>(elements))
						: Collections.unmodifiableList(elements);
			}
		});
		xStream.registerConverter(new MapConverter(xStream.getMapper()) {
			@Override
			public boolean canConvert(@SuppressWarnings("rawtypes") Class type) {
				return type == UNMODIFIABLE_MAP;
			}

			@Override
			public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
				// Keeps entries in document order. A repeated key keeps its first position but
				// takes the later value.
				Map<Object, Object> entries = new LinkedHashMap<Object, Object>();
				populateMap(reader, context, entries);
				return Collections.unmodifiableMap(entries);
			}
		});
	}

	public String write(Object object) {
		return xStream.toXML(object);
	}

	public Object read(String xml) {
		return xStream.fromXML(xml);
	}
}

package schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029;

/**
 * Holds the XMLBeans type system of the clone, pre/post task and dump specifications
 * (001_soltevo/src/main/resources/com/soltevo/dlm/process/common/specs/*.xsd). XmlBeans.typeSystemForClassLoader,
 * called by every type in com.soltevo.dlm.process.common.specs.xmlbeans, loads this class by name and reads
 * its typeSystem field; the type system itself is read from the .xsb resources beside this class
 * (schemaorg_apache_xmlbeans/system/s67370BBAAECF86C6CB898E134DF55029/*.xsb). This is the source form of the
 * holder class XMLBeans 2.6 writes when it saves a compiled type system.
 */
public class TypeSystemHolder
{
    private TypeSystemHolder() { }

    public static final org.apache.xmlbeans.SchemaTypeSystem typeSystem = loadTypeSystem();

    private static final org.apache.xmlbeans.SchemaTypeSystem loadTypeSystem()
    {
        try
        {
            return (org.apache.xmlbeans.SchemaTypeSystem) Class.forName(
                "org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl", true, TypeSystemHolder.class.getClassLoader())
                .getConstructor(new Class[] { Class.class }).newInstance(new java.lang.Object[] { TypeSystemHolder.class });
        }
        catch (ClassNotFoundException e)
        {
            throw new RuntimeException("Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath.", e);
        }
        catch (Exception e)
        {
            throw new RuntimeException("Could not instantiate SchemaTypeSystemImpl (" + e.toString() + "): is the version of xbean.jar correct?", e);
        }
    }
}

package com.soltevo.common.flow;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A workflow: steps run one after the other, each calling a method of a Spring bean. The
 * arguments of a call come from the variables of the run (the parameters the operation was
 * started with and the results of earlier steps) or are literal values; the value a step returns
 * becomes a variable when the step names one. For example:
 *
 * <pre>
 * &lt;workflow&gt;
 *   &lt;step bean="discoverySession" method="discover" result="storageComponentInfos"&gt;
 *     &lt;arg variable="files"/&gt;
 *     &lt;arg value="true"/&gt;
 *   &lt;/step&gt;
 * &lt;/workflow&gt;
 * </pre>
 *
 * Literal values are converted to the parameter type of the method (numbers, booleans, enum
 * constants ...). When the run ends, its variables fill the properties of the same name of the
 * operation result.
 */
public class WorkflowDefinition
{
    private final String name;

    private final List<Step> steps = new ArrayList<Step>();

    /**
     * Reads a definition from the class path.
     *
     * @throws IllegalArgumentException if the resource is missing or not a workflow
     */
    public static WorkflowDefinition load(String resource, ClassLoader classLoader)
    {
        InputStream in = classLoader.getResourceAsStream(resource);
        if (in == null)
        {
            throw new IllegalArgumentException("no such resource: " + resource);
        }
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            Element root = factory.newDocumentBuilder().parse(in).getDocumentElement();
            if (!"workflow".equals(root.getTagName()))
            {
                throw new IllegalArgumentException(resource + " is no <workflow>");
            }
            WorkflowDefinition definition = new WorkflowDefinition(resource);
            for (Element stepElement : children(root, "step"))
            {
                List<Argument> arguments = new ArrayList<Argument>();
                for (Element argElement : children(stepElement, "arg"))
                {
                    boolean isVariable = argElement.hasAttribute("variable");
                    arguments.add(new Argument(isVariable, isVariable ? argElement.getAttribute("variable") : argElement
                            .getAttribute("value")));
                }
                definition.steps.add(new Step(required(stepElement, "bean", resource),
                        required(stepElement, "method", resource), stepElement.hasAttribute("result") ? stepElement
                                .getAttribute("result") : null, arguments));
            }
            return definition;
        }
        catch (ParserConfigurationException e)
        {
            throw new IllegalArgumentException(resource + ": " + e.getMessage(), e);
        }
        catch (SAXException e)
        {
            throw new IllegalArgumentException(resource + ": " + e.getMessage(), e);
        }
        catch (IOException e)
        {
            throw new IllegalArgumentException(resource + ": " + e.getMessage(), e);
        }
        finally
        {
            try
            {
                in.close();
            }
            catch (IOException e)
            {
                // read already
            }
        }
    }

    private static String required(Element element, String attribute, String resource)
    {
        if (!element.hasAttribute(attribute))
        {
            throw new IllegalArgumentException(resource + ": <" + element.getTagName() + "> without " + attribute);
        }
        return element.getAttribute(attribute);
    }

    private static List<Element> children(Element parent, String tagName)
    {
        List<Element> children = new ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node node = nodes.item(i);
            if (node instanceof Element && tagName.equals(((Element) node).getTagName()))
            {
                children.add((Element) node);
            }
        }
        return children;
    }

    private WorkflowDefinition(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public List<Step> getSteps()
    {
        return Collections.unmodifiableList(steps);
    }

    /**
     * A call of a bean method.
     */
    public static class Step
    {
        private final String bean;

        private final String method;

        private final String result;

        private final List<Argument> arguments;

        Step(String bean, String method, String result, List<Argument> arguments)
        {
            this.bean = bean;
            this.method = method;
            this.result = result;
            this.arguments = arguments;
        }

        public String getBean()
        {
            return bean;
        }

        public String getMethod()
        {
            return method;
        }

        /**
         * @return the variable the returned value goes to, or null
         */
        public String getResult()
        {
            return result;
        }

        public List<Argument> getArguments()
        {
            return Collections.unmodifiableList(arguments);
        }

        @Override
        public String toString()
        {
            return bean + "." + method;
        }
    }

    /**
     * An argument of a call: a variable or a literal value.
     */
    public static class Argument
    {
        private final boolean variable;

        private final String text;

        Argument(boolean variable, String text)
        {
            this.variable = variable;
            this.text = text;
        }

        public boolean isVariable()
        {
            return variable;
        }

        /**
         * @return the name of the variable, or the literal value
         */
        public String getText()
        {
            return text;
        }
    }
}

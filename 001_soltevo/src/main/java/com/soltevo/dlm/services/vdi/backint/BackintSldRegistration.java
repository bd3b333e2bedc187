package com.soltevo.dlm.services.vdi.backint;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.FileUtils;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import java.util.Base64;

public class BackintSldRegistration
{
    /**
     * Logger
     */
    private static final NALogger logger = NALogger.getLogger( BackintSldRegistration.class );

    /**
     * Constants
     */
    private static final String LOCAL_HOST_REPLACEMENT = "\\$\\{examplehost\\}";
    private static final String URL_FORMAT = "http://%s:%d/sld/ds";
    private static final String SIMPLE_URL_FORMAT = "http://%s:%d";
    /**
     * Charset used to turn "username:password" into bytes before Base64 encoding.
     */
    private static final String ENCODING = "utf-8";

    /**
     * Members
     */
    private String host;
    private Integer port;
    private String username;
    private String password;
    private File xmlTemplate;
    private String localHost;
    private File xmlConfig;
    /**
     * Filled in the finally block of register; stays null until a response has been read.
     */
    private String responseMessage;
    /**
     * Stays 0 until register reads a response, so 0 also means no response was obtained.
     */
    private int responseCode;
    /**
     * Set by register once the URL is built; null before register runs or if building the URL
     * fails.
     */
    private String urlAsString;

    /**
     * Constructor
     * @param host
     * @param port
     * @param username
     * @param password
     * @param xmlTemplate
     * @param localHost
     */
    public BackintSldRegistration( String host, Integer port, String username, String password, File xmlTemplate,
        String localHost )
    {
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
        this.localHost = localHost;

        this.xmlTemplate = xmlTemplate;

        try {
            // The template's file name is the temp-file prefix, so a name shorter than three
            // characters makes createTempFile throw IllegalArgumentException. For example,
            // "reg.xml" yields a file named like "reg.xml<random>.xml" in the default temp
            // directory.
            this.xmlConfig = File.createTempFile( xmlTemplate.getName( ), ".xml" );
        } catch (IOException ioex) {
            throw new BackintVdiException( ioex );
        }
    }

    /**
     * Posts the customized XML configuration to the SLD data supplier URL
     * @throws BackintVdiException
     */
    public void register( )
    {
        URL url = null;
        FileInputStream xmlInputStream = null;
        String login = null;
        HttpURLConnection httpUrlConnection = null;
        OutputStream out = null;

        logger.info( MsgKey.SERVICES_VDI_BACKINT_REGISTRATION_CUSTOMIZE_TEMPLATE_FILE, xmlConfig.getAbsolutePath( ),
            xmlTemplate.getAbsolutePath( ) );

        // The temp file is empty until adaptXmlTemplate writes it, so this must run before the
        // file is read and its length sent.
        adaptXmlTemplate( );
        dumpXmlConfig( );

        try {
            url = new URL( String.format( URL_FORMAT, host, port ) );
            urlAsString = url.toString( );

            xmlInputStream = new FileInputStream( xmlConfig );
            // Value of the Basic authorization header; for example "a:b" encodes to "YTpi".
            login = Base64.getEncoder( ).encodeToString( ( username + ":" + password ).getBytes( ENCODING ) );
            httpUrlConnection = ( HttpURLConnection ) url.openConnection( );
            httpUrlConnection.setRequestMethod( "POST" );
            // The declared length is the adapted file's size, so the file must not change between
            // adaptXmlTemplate and the copy loop below.
            httpUrlConnection.setRequestProperty( "Content-Length", Long.toString( xmlConfig.length( ) ) );
            httpUrlConnection.setRequestProperty( "Authorization", "Basic " + login );
            httpUrlConnection.setRequestProperty( "dsxmlversion", "2.0" );
            httpUrlConnection.setRequestProperty( "UserAgent", "SLD Data Supplier sldreg" );
            httpUrlConnection.setDoOutput( true );
            httpUrlConnection.setDoInput( true );
            // Only the connection attempt is limited, to 10 seconds; a timeout there reaches the
            // SocketTimeoutException handler.
            httpUrlConnection.setConnectTimeout( 10000 );
            httpUrlConnection.connect( );

            out = httpUrlConnection.getOutputStream( );
            int b;
            // Copies the file one byte at a time until read returns -1 at end of file.
            while ( ( b = xmlInputStream.read( ) ) != -1 ) {
                out.write( b );
            }

        } catch (MalformedURLException mex) {
            throw new BackintVdiException( logger.error( MsgKey.SERVICES_VDI_BACKINT_REGISTRATION_INVALID_URL_SPECIFIED ), mex );
        } catch (FileNotFoundException fnex) {
            throw new BackintVdiException( logger.error( MsgKey.SERVICES_VDI_BACKINT_REGISTRATION_FILE_DOES_NOT_EXIST ), fnex );
        } catch (UnsupportedEncodingException ecnex) {
            throw new BackintVdiException( logger.error( MsgKey.SERVICES_VDI_BACKINT_REGISTRATION_ENCODING_NOT_SUPPORTED,
                httpUrlConnection.getContentEncoding( ) ), ecnex );
        } catch (SocketTimeoutException stoex) {
            // This handler must stay above the IOException one, since SocketTimeoutException is a
            // subclass and would otherwise never be reached.
            throw new BackintVdiException( logger
                .error( MsgKey.SERVICES_VDI_BACKINT_REGISTRATION_UNABLE_CONNECT_TO_URL, urlAsString ), stoex );
        } catch (IOException ioex) {
            throw new BackintVdiException( ioex );
        } finally {
            try {
                if ( out != null ) {
                    // The request body has to be closed before getResponseCode reads the reply.
                    out.close( );
                }
                if ( xmlInputStream != null ) {
                    xmlInputStream.close( );
                }
                if ( httpUrlConnection != null ) {
                    // Runs even after an exception in the try block; if reading the response
                    // fails, the IOException is only logged below.
                    responseCode = httpUrlConnection.getResponseCode( );

                    responseMessage = httpUrlConnection.getResponseMessage( );
                    httpUrlConnection.disconnect( );
                }
            } catch (IOException ioex) {
                // Cleanup failures are logged, not thrown, so they do not replace an exception
                // already leaving the try block.
                logger.internal( "caught an IOException", ioex );
            }
        }

        // delete template only on successful registration
        if ( HttpURLConnection.HTTP_OK == responseCode ) {
            logger.info( MsgKey.SERVICES_VDI_BACKINT_REGISTRATION_DELETING_CUSTOMIZED_TEMPLATE, xmlConfig.getAbsolutePath( ) );
            // Marks the customized copy, not xmlTemplate, for deletion when the JVM exits; on any
            // other response code the file stays on disk.
            xmlConfig.deleteOnExit( );
        }
    }

    /**
     * create template depending on system settings
     * @throws BackintVdiException
     */
    private void adaptXmlTemplate( )
    {
        List<String> lines = new ArrayList<String>( );

        try {
            for (String line : FileUtils.readLines( xmlTemplate )) {
                // The constant is a regex with $, { and } escaped, so it matches the literal text
                // ${examplehost}, and replaceAll replaces every occurrence in the line. localHost
                // is used as a replacement string, so a $ or \ inside it is treated specially.
                if ( line.matches( ".*" + LOCAL_HOST_REPLACEMENT + ".*" ) ) {
                    line = line.replaceAll( LOCAL_HOST_REPLACEMENT, localHost );
                }
                lines.add( line );
            }
            // Overwrites the temp file with the adapted lines; a read or write failure is wrapped
            // in BackintVdiException.
            FileUtils.writeLines( xmlConfig, lines );
        } catch (IOException ioex) {
            throw new BackintVdiException( ioex );
        }
    }

    /**
     * Dumps the newly created template file to the default Logfile of the
     * BackintInterface client.
     */
    private void dumpXmlConfig( )
    {
        try {
            for (String line : FileUtils.readLines( xmlConfig )) {
                logger.internal( "xml config: " + line );
            }
        } catch (IOException ex) {
            // Logging the config is only diagnostic, so a read failure is logged and register goes
            // on.
            logger.internal( "caught an exception: ", ex );
        }
    }

    /**
     * @return responseMessage
     */
    public String getResponseMessage( )
    {
        return responseMessage;
    }

    /**
     * @return responseCode
     */
    public int getResponseCode( )
    {
        return responseCode;
    }

    /**
     * @return urlAsString
     */
    public String getUrl( )
    {
        return urlAsString;
    }

    /**
     * @return simpleUrl for human readable messages
     */
    public String getSimpleUrl( )
    {
        return String.format( SIMPLE_URL_FORMAT, host, port );
    }
}

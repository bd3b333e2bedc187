/*
 * Parses lines holding a filer name, a user name and an optional password into a map keyed by
 * filer name. It then answers password lookups by comparing a Filer's name with each key through
 * Utils.hostEquals. The protected no-argument constructor does not create the map.
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.filer.Filer;
import com.soltevo.dlm.services.vhi.HostSessionException;
import com.soltevo.dlm.services.vsi.StorageSessionException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SnapDrivePasswordFile
{
    /**
     * Credentials for one filer; setCredential replaces the user name and the password together.
     */
    public static class FilerInfo
    {
        protected String filerName;

        protected String userName;

        protected String password;

        public FilerInfo(String filerName)
        {
            this.filerName = filerName;
        }

        public void setCredential(String userName, String password)
        {
            this.userName = userName;
            this.password = password;
        }

        public String getUserName()
        {
            return userName;
        }

        public String getPassword()
        {
            return password;
        }
    }

    private final static SMOLogger logger = GlobalContext.getLogger(SnapDrivePasswordFile.class);

    /**
     * Maps each filer name, as written in the input, to its FilerInfo.
     */
    protected Map filers;

    protected SnapDrivePasswordFile()
    {
    }

    public SnapDrivePasswordFile(InputStream in) throws IOException
    {
        filers = new HashMap();
        StringBuffer sb = new StringBuffer();
        int c;
        // Each byte becomes one char with no character decoding, and a line is parsed only when
        // its newline is read, so any text after the last newline is dropped.
        while ((c = in.read()) >= 0)
        {
            switch (c)
            {
                case '\n':
                    String line = sb.toString();
                    // Requires two non-blank fields, optionally followed by a third, separated by
                    // whitespace; a blank line cannot match.
                    String[] matches = Utils.findRegExMatches("^(\\S+)\\s+(\\S+)\\s*(\\S*)$", line); //NOI18N
                    // proceed only if the line is right
                    if (matches != null)
                    {
                        // valid line; parse out the credential data into a FilerInfo object
                        String filer = matches[0];
                        String userName = matches[1];
                        // Used as the password when only two matches come back.
                        String password = ""; //NOI18N
                        if (matches.length == 3)
                        {
                            password = matches[2];
                        }
                        // A filer named again on a later line keeps its FilerInfo but takes the
                        // later credentials.
                        FilerInfo filerInfo = (FilerInfo) filers.get(filer);
                        if (filerInfo == null)
                        {
                            filerInfo = new FilerInfo(filer);
                            filers.put(filer, filerInfo);
                        }
                        filerInfo.setCredential(userName, password);
                    }
                    // Reset for the next line whether or not this one matched.
                    sb = new StringBuffer();
                    break;
                default:
                    sb.append((char) c);
            }
        }
    }

    /**
     * If several keys match the filer's name, the last one met in the map's iteration order
     * supplies the password.
     */
    public String getPasswordForFiler(Filer filer)
    {
        FilerInfo filerInfo = null;

        for (Iterator i = filers.entrySet().iterator(); i.hasNext();)
        {
            Map.Entry entry = (Map.Entry) i.next();
            String filerName = (String) entry.getKey();
            try
            {
                // A HostSessionException from the comparison counts as no match for that key, and
                // the loop continues.
                if (Utils.hostEquals(filerName, filer.getName()))
                {
                    filerInfo = (FilerInfo) entry.getValue();
                }
            }
            catch (HostSessionException e)
            {
            } // Do nothing  
        }

        // When no key matches, the error is logged and raised as a StorageSessionException that
        // carries the logged message.
        if (filerInfo == null)
        {
            String error = logger.error("services.vsi.missingFilerInfo", filer.getName()); //NOI18N
            throw new StorageSessionException(error);
        }
        return filerInfo.getPassword();
    }

}

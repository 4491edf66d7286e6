/*
 * Infers an APK's signature scheme from its v1 signature file: it opens the archive as a zip,
 * reads the first entry ending in .SF, and looks for the X-Android-APK-Signed header value.
 */
package com.brivivia.sdk.common.utils;

import com.brivivia.framework.debug.LogUtil;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkSignUtil {

    public static final int SIGN_TYPE_V1 = 1;
    public static final int SIGN_TYPE_V2 = 2;
    public static final int SIGN_TYPE_V3 = 3;
    
    public static int getSignType(String path)
    {
        // V2 is what is returned when no .SF entry exists or when opening or reading the archive
        // throws.
        int signType = SIGN_TYPE_V2;
        ZipFile zipFile = null;
        try
        {
            zipFile = new ZipFile(path);
            Enumeration<?> entries = zipFile.entries();
            ZipEntry entry;
            while (entries.hasMoreElements())
            {
                entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
    
                if (entryName.endsWith(".SF"))
                {
                    InputStream input = zipFile.getInputStream(entry);
                    BufferedInputStream inputStream = new BufferedInputStream(input);
    
                    StringBuilder sb = new StringBuilder();
                    int ch;
                    while ((ch = inputStream.read()) != -1)
                    {
                        // Each byte becomes one char, which is enough for the ASCII header being
                        // searched.
                        sb.append((char) ch);
                    }
                    inputStream.close();
                    input.close();
                    // The 2 check comes first, so a header reading "X-Android-APK-Signed: 2, 3"
                    // yields V2; a .SF file with neither value means V1 only.
                    if (sb.toString().contains("X-Android-APK-Signed: 2"))
                    {
                        signType = SIGN_TYPE_V2;
                    }
                    else if (sb.toString().contains("X-Android-APK-Signed: 3"))
                    {
                        signType = SIGN_TYPE_V3;
                    }
                    else
                    {
                        signType = SIGN_TYPE_V1;
                    }
                    LogUtil.d("subpack", "--> signType:" + signType);
                    // Only the first .SF entry is examined.
                    break;
                }
    
            }
    
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // Closing runs whether or not the scan failed; a close error is only printed.
                if (null != zipFile)
                    zipFile.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    
        return signType;
    }
}

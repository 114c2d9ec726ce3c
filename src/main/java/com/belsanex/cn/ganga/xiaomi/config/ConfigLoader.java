/*
 * Loads the billing configuration once. The packaged resource is read into bytes, passed through
 * IBH.decodeXorVB1 with 7, checked against a 32-bit marker, and parsed with IPR into app id, app
 * key, version and a list of ConfigEntry records. The parsed state is static, so getEntries and
 * currentEntry are filled only after getInstance has run. The payment classes read
 * currentEntry.type to choose their billing mode, and that is the type of the last entry parsed.
 */
package com.belsanex.cn.ganga.xiaomi.config;

import com.belsanex.cn.ganga.base.IBH;
import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.base.IR;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ConfigLoader {

    /**
     * Reused as the loop's working object, so after loading it holds the last entry read; it stays
     * null when the count is zero or loading fails before the loop.
     */
    public static ConfigEntry currentEntry;//当前的计费代码条目
    private static ConfigLoader instance;
    private static List entries = new ArrayList();

    public String appId = "YOUR_APP_ID";
    public String appKey = "YOUR_APP_KEY";
    public int version = 0;

    public static ConfigLoader getInstance() {
        if (instance == null) {
            try {
                // Assigned before parsing, so a failure below still leaves a non-null instance
                // with default or partly read fields, and later calls return it without trying to
                // load again.
                instance = new ConfigLoader();
                //读取config文件。
                byte config[] = readConfigFile().toByteArray();
                config = IBH.decodeXorVB1(config, 7);
                IPR ipr = new IPR(config);
                //check
                if (ipr.readI32() != 0x89090901) {
                    throw new Exception();
                }
                //渠道常量
                instance.appId = ipr.readUTF8AsStringWithLength(2);
                //渠道常量
                instance.appKey = ipr.readUTF8AsStringWithLength(2);
                // A third length-prefixed string is read only to move past it.
                ipr.readUTF8AsStringWithLength(2);
                //version
                instance.version = ipr.readI32();
                //code number
                int number = ipr.readI32();
                for (int i = 0; i < number; i++) {
                    currentEntry = new ConfigEntry();
                    currentEntry.type = ipr.readI32();
                    // Entries of any other type carry no further fields, so their productCode,
                    // amount and itemName keep their defaults.
                    if (currentEntry.type == 1) {//mi order type

                        currentEntry.productCode = ipr.readUTF8AsStringWithLength(2);
                        currentEntry.amount = ipr.readI32();
                        currentEntry.itemName = ipr.readUTF8AsStringWithLength(2);
                    }
                    entries.add(currentEntry);
                }
            } catch (Throwable e) {
                // Any Throwable, including a wrong marker or truncated data, ends in a printed
                // stack trace, and entries already added stay in the list.
                new Exception("don't find the necessary configuration file").printStackTrace();
            }
        }
        return instance;

    }

    /**
     * 读取打包在资源中的配置文件，失败时返回null。
     */
    private static ByteArrayOutputStream readConfigFile() {
        InputStream stream = null;
        try {
            // The path is IR.Base() followed by configFileName turned into text with the platform
            // default charset.
            stream = ConfigLoader.class
                    .getResourceAsStream(IR.Base() + new String(ConfigNames.configFileName));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                // Copies 1024-byte chunks until read returns a negative count at end of stream. A
                // missing resource makes stream null, so this throws and the catch returns null.
                int read = stream.read(buffer, 0, 1024);
                if (read < 0) {
                    break;
                }
                bytes.write(buffer, 0, read);
            }
            return bytes;
        } catch (Throwable e) {
            return null;
        } finally {
            // Close errors are swallowed, so they never replace the bytes already read or the null
            // result.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable e) {
                }
            }
        }
    }


    public static List getEntries() {
        return entries;
    }
}

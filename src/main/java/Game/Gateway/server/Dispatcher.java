/*
 * Loads a table from command number to server name out of a text file with one "id=name" pair per
 * line. Lookups are answered from that table through one shared instance.
 */
package Game.Gateway.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

public class Dispatcher
{
    private static Dispatcher dispatcher = new Dispatcher();
    private Map<Integer, String> toServerMap = new HashMap<Integer, String>();
    
    public static synchronized Dispatcher getInstance()
    {
        return dispatcher;
    }
    
    public void init(String fileName) throws Exception
    {
        try
        {
            try (BufferedReader br = new BufferedReader(new FileReader(new File(fileName))))
            {
                String str = null;
                while((str = br.readLine()) != null)
                {
                    // For example, "5=logic" becomes key 5 with value "logic". A line with no "="
                    // or a non-numeric key throws, and init then fails with a RuntimeException; a
                    // repeated key overwrites the earlier entry.
                    String[] parts = str.split("=");
                    toServerMap.put(Integer.valueOf(parts[0]), parts[1]);
                }
            }
        }
        catch(Exception e)
        {
            throw new RuntimeException("Dispatcher init error ", e);
        }
    }
    
    /**
     * Returns null for any id that the file did not list.
     */
    public String getServer(int msgId)
    {
        return toServerMap.get(msgId);
    }
}

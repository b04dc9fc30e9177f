/*
 * Loads a text file of id=server lines into a map and reports which server name a message id maps
 * to. init must run first, and getServer returns null for an unknown id.
 */
package Game.BattleServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

public class Dispatcher {
	private static Dispatcher dispatcher = new Dispatcher();
	public static synchronized Dispatcher getInstance(){
		return dispatcher;
	}
	private Map<Integer,String> toServerMap = new HashMap<Integer,String>();

	public void init(String fileName) throws Exception{
		try(BufferedReader br = new BufferedReader(new FileReader(new File(fileName)))){
			String text = null;
			// A blank line, a non-numeric id or a line without '=' throws, and init fails with a
			// RuntimeException after keeping the lines already read. A repeated id keeps the last
			// value.
			while ((text = br.readLine()) != null) {
				String[] parts = text.split("=");
				toServerMap.put(Integer.valueOf(parts[0]), parts[1]);
			}
		}catch(Exception ex){
			throw new RuntimeException("Dispatcher init error ",ex);
		}
	}

	public String getServer(int msgId){
		return toServerMap.get(msgId);
	}
}

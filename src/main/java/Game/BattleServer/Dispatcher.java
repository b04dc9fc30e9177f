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
			while ((text = br.readLine()) != null) {
				String[] text1 = text.split("=");
				toServerMap.put(Integer.valueOf(text1[0]), text1[1]);
			}
		}catch(Exception ex){
			throw new RuntimeException("Dispatcher init error ",ex);
		}
	}

	public String getServer(int msgId){
		return toServerMap.get(msgId);
	}
}

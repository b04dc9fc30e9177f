/*
 * Builds a mail for the GM's bound role from pairs of item id and count. It stamps the mail with
 * the current time as title, body and send time, adds fixed title and content parameter lists,
 * then hands it to the email proxy.
 */
package Game.LogicServer.logic.gm;

import Game.LogicServer.logic.mail.EmailProxy;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import xbean.logic.EmailInfo;

public class Cmd_addemail extends LogicGMCommand{

	@Override
	public boolean exec(String[] args) {
		
		long playerId = this.getGmroleid();
		EmailInfo semail = new EmailInfo();

		// Timestamp.toString yields the local date and time with fractional seconds, and the same
		// text is used as both title and content.
		String date = new Timestamp(System.currentTimeMillis()).toString();  
		semail.setEmailTitle(date);
		semail.setEmailContent(date);
		
		semail.setSendTime(System.currentTimeMillis());
       
		semail.setEmailType(0);
		
		//30天后过期
		semail.setDeleteTime(((System.currentTimeMillis()/1000 + 30*24*3600))*1000);
		
		int itemId = 0;
		int num = 0;
		int index = 0;
		// Arguments are read as consecutive (itemId, count) pairs, and an odd trailing argument is
		// skipped. For example, "addemail 101 2 102 5" stores {101:2, 102:5}, and a repeated id
		// keeps the later count because put overwrites.
		for(int i = 0; i < args.length/2; i++) {
			itemId = Integer.parseInt(args[index++]);
			num = Integer.parseInt(args[index++]);
			semail.getEmailItems().put(itemId, num);
		}
		
		// The model id reuses the first argument, the first item id. With no arguments, args[0]
		// throws ArrayIndexOutOfBoundsException here.
		semail.setEmailModelId(Integer.parseInt(args[0]));
		List<String> titleList = new ArrayList<String>();
		titleList.add("a");
		titleList.add("b");
		titleList.add("c");
		semail.getTitleParams().addAll(titleList);
		
		List<String> cotentList = new ArrayList<String>();
		cotentList.add("111");
		cotentList.add("222");
		cotentList.add("333");
		semail.getContentParams().addAll(cotentList);
	    new EmailProxy(playerId).addEmail(semail);
		return true;
	}

	@Override
	public String usage() {
	    return "addemail more itemid num";
	}
	
	@Override
	public String getExecuteName() {
	    return super.getExecuteName();
	}

	
}

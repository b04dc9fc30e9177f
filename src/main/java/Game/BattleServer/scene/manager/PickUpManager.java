/*
 * Tracks ground pickups by unique id and also groups their ids by scene id, so pickups can be
 * found globally or per scene. plant gives each dropped item a fresh id from an atomic counter,
 * builds the pickup through God.createPickup and registers it. Registering sends an add-pickup
 * packet to the owner or to nearby clients. remove sends the matching removal packet to nearby
 * clients, then drops the pickup from both maps, and removeByScene clears a whole scene this way.
 * Both maps are ConcurrentHashMap instances, while the per-scene id sets inside them are plain
 * HashSets.
 */
package Game.BattleServer.scene.manager;

import Game.BattleServer.onlines.Onlines;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.movable.DroppedItem;
import Game.BattleServer.scene.movable.God;
import Game.BattleServer.scene.movable.Pickup;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.module.SceneBuffModule;
import Game.ServerCore.logic.pb.UdpBattle;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class PickUpManager {

	public static final int BOSS_AWARD_MONEY_PER_MIN= 4; 
	public static final int BOSS_AWARD_MONEY_PER_MAX= 6;

	public Pickup getPickup(Long uniqueID){
		return pickups.get(uniqueID);
	}
	
	/**
	 * Returns the live key view of the id map, so callers see later additions and removals.
	 */
	public Set<Long> getPickupKeyset(){
		return pickups.keySet();
	}
	
	/**
	 * Keeps only the scene's pickups whose screen index is in indexs; a null scene or a scene with
	 * no pickups yields an empty list.
	 */
	public List<Pickup> getPickupsInScreens(Scene scene,Set<Long> indexs){
		List<Pickup> list = new LinkedList<Pickup>();
		if(scene ==null) return list;
		Set<Long> pickupids = scenepickups.get(scene.getSceneID());
		if(pickupids == null || pickupids.isEmpty())
			return list;
		for(long pickupid : pickupids){
			Pickup p = pickups.get(pickupid);
			if(indexs.contains(p.getMyScreenIndex()))
				list.add(p);			
		}

		return list;
	}
	
	public List<Pickup> getPickupsInScene(Scene scene){
		List<Pickup> list = new LinkedList<Pickup>();
		Set<Long> pickupids = scenepickups.get(scene.getSceneID());
		if(pickupids == null || pickupids.isEmpty())
			return list;
		for(long pickupid : pickupids){
			Pickup p = pickups.get(pickupid);
			list.add(p);
		}
		
		return list;
	}
	
	private void add(Pickup p){
		// A duplicate id is logged and ignored, so the pickup registered first keeps the slot and
		// no packet is sent.
		if(pickups.containsKey(p.getUniqueID())){
			SceneBuffModule.logger.info("pickups contains key.key:"+p.getUniqueID()+
					"pickups.size:"+pickups.size());
			return;
		}
		
			pickups.put(p.getUniqueID(),p);
		
			// The per-scene set is created on the first pickup added for that scene.
			Set<Long> pickupids = scenepickups.get(p.getScene().getSceneID());
				if(pickupids == null){
					pickupids = new HashSet<Long>();
					scenepickups.put(p.getScene().getSceneID(), pickupids);
				}
				pickupids.add(p.getUniqueID());	
		
		UdpBattle.S2CUdpAddPickupScreen.Builder pb = UdpBattle.S2CUdpAddPickupScreen.newBuilder();
		pb.addPickuplist(p.getPickupBasic());
		Message snd = ProtocolPack.pack(1, pb);
		// A positive owner id sends the add packet only to that owner through Onlines; otherwise
		// every client around the pickup receives it.
		if(p.getOwnerId()>0)
			Onlines.getInstance().send(p.getOwnerId(), snd);
		else{
			p.sendAround(snd);
		}
	}
	
	public void remove(long uid){
		Pickup p = pickups.get(uid);
		if(null==p) return;
		Scene ps = p.getScene();
		if(null==ps) return;
		
			UdpBattle.S2CUdpRemovePickupScreen.Builder pb =  UdpBattle.S2CUdpRemovePickupScreen.newBuilder();
			pb.addPickupids(uid);
			Message snd = ProtocolPack.pack(1, pb);
			// The removal packet goes out before the maps are updated, while the pickup can still
			// be looked up.
			p.sendAround(snd);
			
			pickups.remove(uid);
			Set<Long> pickupids = scenepickups.get(ps.getSceneID());
			if(null!=pickupids){
				pickupids.remove(uid);
			}
	}
	
	public void removeByScene(long sceneid){
		Set<Long> pickupids = scenepickups.get(sceneid);
		if(pickupids == null)
			return;
		// Iterates over a copy because remove deletes from the very set being walked.
		Set<Long> pickupidsCopy = new HashSet<Long>(pickupids);
		for(long pickupid : pickupidsCopy){
			remove(pickupid);
		}
		scenepickups.remove(sceneid);
	}
	
	public boolean plant(Scene scene, List<DroppedItem> itemList) {
		
		for (DroppedItem item : itemList) {
			if (item == null) {
				continue;
			}
			// Each item is planted through the scene's own manager rather than this instance; null
			// items are skipped and the method returns true in every case.
			scene.getPickUpManager().plant(scene,item);
		}
		return true;
	}
	
	public boolean plant(Scene scene, DroppedItem droppedItem) {
		
		// Ids start at 1 because the counter begins at 0 and is incremented before use.
		long uid = nextkey.incrementAndGet();
		if (uid > Long.MAX_VALUE)
			return false;
		// The id is written onto the dropped item before the pickup is built from it.
		droppedItem.uid = uid;
		Pickup pickup = God.createPickup(scene, droppedItem);
		add(pickup);
		return true;
	}
	
	private final Map<Long, Set<Long>> scenepickups = new ConcurrentHashMap<Long, Set<Long>>();
	
	private final Map<Long, Pickup> pickups = new ConcurrentHashMap<Long, Pickup>();
	
	private AtomicLong nextkey = new AtomicLong(0);
}

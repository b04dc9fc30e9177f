/*
 * Keeps one player's dungeon state and runs the actions inside it. It ties the player to a stored
 * PlayerDungeon record, which holds the map id and a death time, and to a Dungeon, which holds
 * spawned resources keyed by in-map serial and the ids of opened doors. initDungeon fills the
 * resources from a random generation result. Attack, collect, open and pickup requests look a
 * resource up by id, may respawn it through refreshDungeonResource, change its HP and call drop to
 * give out awards. When the player is in an online battle, collection requests are forwarded
 * through GameSendMessage instead of changing local state. Most methods read the dungeon field
 * without a null check, so initDungeon, setDungeon or the single-argument constructor must have
 * set it first.
 */
package Game.LogicServer.logic.dungeon;

import Game.LogicServer.logic.award.AwardManager;
import Game.LogicServer.logic.bag.BagMessageSend;
import Game.LogicServer.logic.bag.PlayerBagProxy;
import Game.LogicServer.logic.bag.PlayerEquipProxy;
import Game.LogicServer.logic.bag.PlayerMapCellBagProxy;
import Game.LogicServer.logic.game.GameSendMessage;
import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.logic.item.ItemManager;
import Game.LogicServer.logic.player.EffectPlayerImpl;
import Game.LogicServer.logic.player.PlayerFightPropertyProxy;
import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.logic.player.PlayerStatisticsManager;
import Game.LogicServer.logic.quest.PlayerQuestProxy;
import Game.LogicServer.logic.skilled.PlayerSkilledExpInfoProxy;
import Game.LogicServer.logic.task.PlayerAchieveProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.logic.data.character.CharacterModel;
import Game.ServerCore.logic.data.character.monster.MonsterModel;
import Game.ServerCore.logic.data.item.CollectionToolItemModel;
import Game.ServerCore.logic.data.item.WeaponModel;
import Game.ServerCore.logic.data.map.CollectionPointModel;
import Game.ServerCore.logic.data.map.DungeonResourceModel;
import Game.ServerCore.logic.data.map.GameWorldMapModel;
import Game.ServerCore.logic.fight.BattleCalc;
import Game.ServerCore.logic.fight.DamageResult;
import Game.ServerCore.logic.module.SkillModule;
import Game.ServerCore.logic.module.bean.EquipColumnPos;
import Game.ServerCore.logic.module.bean.dungeon.DungeonDataResult;
import Game.ServerCore.logic.module.bean.dungeon.DungeonResData;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.PMap;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import table.logic.Playerdungeons;
import table.logic.Playerfightproperty;

import xbean.logic.Dungeon;
import xbean.logic.DungeonResource;
import xbean.logic.Item;
import xbean.logic.Player;
import xbean.logic.PlayerDungeon;
import xbean.logic.PlayerFightProperty;

/**
 * 玩家副本逻辑类：每个玩家拥有一个副本
 */
public class NewDungeon {
	
	private static Logger logger = LoggerFactory.getLogger(NewDungeon.class);
	
	/**
	 * Owner id set by both constructors. costBattleItem, and the online lookup and statistics in
	 * monsterAttackPlayer, read this field rather than a parameter.
	 */
	private long playerId;
	
	/**
	 * The single-argument constructor takes this reference from the wrapper held by
	 * PlayerDungeonManager, so changes made through this object are seen through that wrapper too.
	 */
	private Dungeon dungeon;		//副本现有资源、已开门id等信息
	
	/**
	 * Stored per-player record, loaded or created on construction. Its map id drives getMapId and
	 * the map config lookups in collectionMapRes and setPlayerTrueDeathTime.
	 */
	private PlayerDungeon playerDungeon;	//离线上线进入副本时的基本信息
	
	/**
	 * 玩家上线，初始化playerDungeon
	 */
	public NewDungeon(long playerId, int mapId) {
		this.playerId = playerId;
		// Loads the record, or creates and registers it the first time, and then overwrites its
		// map id. The dungeon field stays unset here, so initDungeon or setDungeon must run before
		// any resource method.
		playerDungeon = Playerdungeons.get(playerId);
		if(playerDungeon == null) {
			playerDungeon = new PlayerDungeon();
			Playerdungeons.add(playerId, playerDungeon);
		}
		playerDungeon.setMapId(mapId);
	}
	
	public NewDungeon(long playerId) {
		this.playerId = playerId;
		playerDungeon = Playerdungeons.get(playerId);
		if(playerDungeon == null) {
			playerDungeon = new PlayerDungeon();
			Playerdungeons.add(playerId, playerDungeon);
		}
		// A stored map id of 0 means the player is not in a dungeon, so the dungeon field stays
		// null. Otherwise the dungeon comes from the manager's wrapper, and is also null when the
		// manager has no wrapper for this player.
		if(playerDungeon.getMapId() != 0) {
			InDungeonWrapper wrapper = PlayerDungeonManager.getInstance().getDungeonByPlayerId(playerId);
			if(wrapper != null) {
				this.dungeon = wrapper.dungeon;
			}else {
				dungeon = null;
			}
		}
	}
	
	/**
	 * Replaces any previous Dungeon with a new one. Each random result whose id resolves to a
	 * DungeonResourceModel becomes a fresh resource keyed by its in-map serial. Ids with no config
	 * are skipped without an error.
	 */
	public void initDungeon(int mapId, DungeonDataResult dataResult) {
		dungeon = new Dungeon();
		dungeon.setMapId(mapId);
		dungeon.setDungeonId(dataResult.dungeonId);
		DungeonResource resource;
		DungeonResData data;
		DungeonResourceModel model;
		for(int i=0; i<dataResult.randomResult.size(); ++i) {
			data = dataResult.randomResult.get(i);
			model = ConfigManager.getInstance().getConf(DungeonResourceModel.class).get(data.id);
			if(model == null) continue;
			resource = DungeonResourceCreator.createResource(model);
			dungeon.getDungeonResources().put(resource.getInMapSrl(), resource);
		}
		
	}
	
	/**
	 * A door that is already open skips the cap check and only resends the open message. A new
	 * door is accepted only while fewer doors are open than the map's door number. For example,
	 * with a door number of 3 and three doors open, the call returns and sends nothing. A missing
	 * map config also returns without a message.
	 */
	public void openDoor(int doorId, long playerId) {
		if(!dungeon.getDoors().contains(doorId)) {
			GameWorldMapModel model = ConfigManager.getInstance().getConf(GameWorldMapModel.class).get(dungeon.getMapId());
			if (model == null) {
				return;
			}
			int doornum = model.getDoorNum();
			if(dungeon.getDoors().size() >= doornum) {
				return;
			}
			dungeon.getDoors().add(doorId);
		}
        //信息推送
		DungeonSendMessage.sendOpenDoorMessage(playerId, doorId);
	}
	
	public void openDungeonRes(long resId, long playerId) {
		DungeonResource res = dungeon.getDungeonResources().get(resId);
		if(res == null) {
			return;
		}
		DungeonResourceModel model = ConfigManager.getInstance().getConf(DungeonResourceModel.class).get(res.getModelId());
		if(model == null) {
			return;
		}
		
		// A resource not yet marked done can only be opened here when it is collect type 3. drop
		// then marks it done and fills the resource's own bag. A resource already done skips this
		// block, so the open message is resent with its current bag and nothing drops a second
		// time.
		if(!res.getDone()) {
			//只有采集点可以手动开，其他资源不可以
			CollectionPointModel mmd = ConfigManager.getInstance().getConf(CollectionPointModel.class).get(model.getDataId());
			// When no collection point config matches the data id, this check blocks and nothing
			// drops.
			if(mmd == null || mmd.getCollectType() != 3) {
			 return;
			}
			drop(playerId, res);
		}
		//信息推送
		DungeonSendMessage.sendOpenResMessage(playerId, createOpenResResp(res));
	}
	
	/**
	 * One-click pickup for collect types 1 and 2. It requires HP to be exactly 0, and drop then
	 * sends the loot to the player's bag because the type is not 3. Unlike openDungeonRes, this
	 * method does not check the done flag.
	 */
	public void pickUpCollection(long resId, long playerId) {
		if(dungeon == null) {
			return;
		}
		DungeonResource res = dungeon.getDungeonResources().get(resId);
		if(res == null) {
			return;
		}
		DungeonResourceModel model = ConfigManager.getInstance().getConf(DungeonResourceModel.class).get(res.getModelId());
		if(model == null) {
			return;
		}
		CollectionPointModel mmd = ConfigManager.getInstance().getConf(CollectionPointModel.class).get(model.getDataId());
		if(mmd == null) {
			return;
		}
		//只有可收集资源可以一键拾取
		if(mmd.getCollectType() != 1 && mmd.getCollectType() != 2) {
		 return;
		}
		//只有未被采集(死亡)的才能拾取
		if(res.getHP() != 0) {
		 return;
		}
		//掉落到玩家背包
		drop(playerId, res);
	}
	
	/**
	 * Applies one player hit to each listed resource and sends a single batched fight result.
	 * Then, for each target killed, it drops loot and grants skill experience. A pos of 1 or 2
	 * reads the equipped weapon, a pos of 3 reads no weapon, and any other pos returns before
	 * anything changes.
	 */
	public void attackRes(long playerId, List<PMap.AttackReqInf> reqList, int skillId, int pos, boolean isPlayerAtk, boolean isLife, boolean isSneak) {
		PlayerProxy player = new PlayerProxy(playerId);
		PlayerFightPropertyProxy fightProperty = new PlayerFightPropertyProxy(playerId);
		// An attacker whose HP is 0 or below does nothing. The wrapper supplies the hit validator
		// used below, and its absence also ends the call.
		if(fightProperty.getHp() <= 0) {
			return;
		}
		
		InDungeonWrapper wrapper = PlayerDungeonManager.getInstance().getDungeonByPlayerId(playerId);
		if(wrapper == null) {
			return;
		}
		
		PlayerEquipProxy equipProxy = new PlayerEquipProxy(playerId);
		int itemId = 0;
		// Hit validation through checkHitValid runs only for weapons with a positive ammo id and
		// for pos 3; weapons without ammo skip it. itemId is used only in the debug log.
		if(pos == 1 || pos == 2) {
			Item weaponItem = equipProxy.getWeaponItem();
			if(weaponItem != null) {
				WeaponModel weaponModel = ConfigManager.getInstance().getConf(WeaponModel.class).get(weaponItem.getItemId());
				if(weaponModel != null && weaponModel.getAmmoID() > 0) {
					if(!wrapper.validator.checkHitValid(skillId, false)) {
						return;
					}
				}
				itemId = weaponModel == null ? 0 : weaponModel.getId();
			}
		} else if(pos == 3) {
			if(!wrapper.validator.checkHitValid(skillId, false)) {
				return;
			}
		} else {
			return;
		}
		// param stays 0 and is passed unchanged to costEquipDurability. isDurable becomes true
		// once any target reaches the damage step while isPlayerAtk is set.
		int param = 0;
		boolean isDurable = false;
		
		PMap.S2CTcpFightActionResult.Builder fightResults = PMap.S2CTcpFightActionResult.newBuilder();
		for(int i=0; i<reqList.size();i++) {
			PMap.AttackReqInf req = reqList.get(i);
			//获取资源
			long resId = req.getResId();
			DungeonResource res = dungeon.getDungeonResources().get(resId);
			if(res == null) {
				continue;
			}
			//刷新资源
			if(!refreshDungeonResource(res)) {
				continue;
			}
			// Reads the map again by the same id so that, if the respawn stored a fresh resource
			// under this id, the live one is used. A dead resource still found here is skipped on
			// the next check.
			res = dungeon.getDungeonResources().get(resId);
			//资源已死亡则跳过
			if(res == null || res.getHP() < 1) {
				continue;
			}
			
			DungeonResourceModel resourceModel = ConfigManager.getInstance().getConf(DungeonResourceModel.class).get(res.getModelId());
			if(resourceModel == null) {
				continue;
			}
			// 首先计算怪物受伤数值
			EffectPlayerImpl monsterEffect = new EffectPlayerImpl();
			MonsterModel model = ConfigManager.getInstance().getConf(MonsterModel.class).get(resourceModel.getDataId());
			Map<Integer, Float> effects = ModelMisc.getMonsterAllAttr(model);
			monsterEffect.getFinalAttrs().putAll(effects);
			
			// 攻击发起者/攻击目标类型：1=玩家 2=NPC（怪物）
			LgPlayerOnline onPlayer = LgOnlines.getInstance().find(playerId);
			// The damage value is negative for a hit, because HP is updated as oldHp plus damage
			// and the statistics record its negation.
			DamageResult damageRt = BattleCalc.calcDamage(skillId, 
								1, onPlayer.getPlayerEffects().getFinalAttrs(),
								2, monsterEffect.getFinalAttrs());
			
			int oldHp = res.getHP();
			logger.debug("playerName:{},damage:{},isPlayer:{},pos:{},equipId:{},resDataId:{},resHP:{}",
							player.getPlayer().getPlayerName(),damageRt.damage,
							isPlayerAtk,pos,itemId, resourceModel.getDataId(),oldHp
					);
			// 刷新统计信息
			PlayerStatisticsManager.getInstance().monito(playerId, 2, -(int)damageRt.damage, 0);
			if(damageRt.changeType == 1) {
				PlayerStatisticsManager.getInstance().monito(playerId, 4, 1, 0);
			}
			// HP is clamped at 0. For example, oldHp 50 with damage -80 gives max(0, -30) = 0, so
			// the resource dies and its death time is stamped for the respawn timer.
			res.setHP((int)Math.max(0f, oldHp + damageRt.damage));
			boolean isDead = false;
			
			int newHp = res.getHP();
			if(newHp <= 0) {
				isDead = true;
				res.setDeathTime(System.currentTimeMillis());
			}
			// Uses the clamped HP, so the example above reports -50, not -80.
			int hpChange = newHp - oldHp;
			//刷新仇恨位置
			if(req.getPosList() != null && req.getPosList().size() == 2) {
				res.getPos().clear();
				res.getPos().addAll(req.getPosList());
			}
			if(isPlayerAtk) {
				isDurable = true;
			} 
			
			// A kill feeds the achievement, statistics and quest counters, each keyed by the
			// resource's data id.
			if(isDead) {
				new PlayerAchieveProxy(playerId).monitorAchieve(resourceModel.getDataId(), 1.0, 1, 4);
				PlayerStatisticsManager.getInstance().monito(playerId, 1, 1, 0);
				new PlayerQuestProxy(playerId).updateCondition(1, resourceModel.getDataId(), 1);
			}
			PMap.TcpFighteAction.Builder action = PMap.TcpFighteAction.newBuilder();
			action.setDeath(isDead?1:0);
			action.setChangetype(damageRt.changeType | 0x10);
			action.setHpchange(hpChange);
			action.addAttrs(PCommon.PBAttrValue.newBuilder().setType(100).setValue(newHp));
			// Fighter type 2 and the resource id stored here let the loop after sending find the
			// resource again.
			action.setFighterinfo(PCommon.FighterInfo.newBuilder().setDataid(resId).setFightertype(2));
			fightResults.addActions(action);
		}

		// Durability is charged once per call, after all targets, and not once per target.
		if(isDurable && isPlayerAtk) {
			equipProxy.costEquipDurability(player.getPlayer().getCurWeaponPos(), param, skillId);
		}
		// Results are sent first. Drops and mastery experience then follow for each action flagged
		// dead, reading the resource again by the id stored in that action.
		SendMessage.sendLogicToSession(playerId, 100703, fightResults);
		for (PMap.TcpFighteAction action : fightResults.getActionsList()) {
			if (action.getDeath() == 1) {
				DungeonResource res = dungeon.getDungeonResources().get(action.getFighterinfo().getDataid());
				if (res != null) {
					drop(player.getPlayerId(), res);
					// Mastery is credited to the equipped items plus the current weapon for pos 1
					// or 2, or plus the weapon tied to the skill for pos 3.
					List<Integer> itemIds = equipProxy.getEquipItemIds();
					if(pos == 1 || pos == 2) {
						Item weaponItem =  equipProxy.getEquipColumn(player.getPlayer().getCurWeaponPos());
						if(weaponItem != null) {
							itemIds.add(weaponItem.getItemId());
						}
					} else if(pos == 3) {
						Integer weaponItemId = ((SkillModule) ModelMisc.getModule("skill")).getWeaponIdBySkillId(skillId);
						if(weaponItemId != null) {
							itemIds.add(weaponItemId);
						}
					}
					DungeonResourceModel resourceModel = ConfigManager.getInstance().getConf(DungeonResourceModel.class).get(res.getModelId());
					if(resourceModel == null) {
						return;
					}
					// Only monster resources (data type 1) grant mastery, using the monster's
					// AddMastery value.
					if(resourceModel.DataType == 1) {
						MonsterModel mmd = ConfigManager.getInstance().getConf(MonsterModel.class).get(resourceModel.getDataId());
						if(mmd != null) {
							int[] itemIdArray = itemIds.stream().mapToInt(Integer::valueOf).toArray();
							new PlayerSkilledExpInfoProxy(playerId).addSkilledExp(mmd.getAddMastery(), itemIdArray);						
						}
					}
				}
			}
		}
	}

    /**
     * Resolves one monster hit on the player: the monster is the attacker (type 2) and the player
     * the defender (type 1). Armour durability is charged once the resource exists and the player
     * is alive, before the monster config is checked.
     */
    public void monsterAttackPlayer(PlayerProxy player, long resId, int skillId) {
        DungeonResource res = dungeon.getDungeonResources().get(resId);
        if(res == null) {
            return;
        }
        PlayerFightProperty pro = Playerfightproperty.get(player.getPlayerId());
        if(pro == null) {
            return;
        }
        int hp = pro.getHp();
        if (hp <= 0) {
            return;
        }
        PlayerEquipProxy playerEquipProxy = new PlayerEquipProxy(player.getPlayerId());
        playerEquipProxy.costArmourDurability(); //防具磨损
        
        // 获得怪物数据
        DungeonResourceModel resourceModel = ConfigManager.getInstance()
                .getConf(DungeonResourceModel.class).get(res.getModelId());
        if(resourceModel == null) {
            return;
        }
        if (resourceModel.DataType != 1) return;
        MonsterModel model = ConfigManager.getInstance().getConf(MonsterModel.class)
                .get(resourceModel.getDataId());
        if(model == null) {
            return;
        }
        // 计算怪物属性
        EffectPlayerImpl monsterEffect = new EffectPlayerImpl();
        Map<Integer, Float> attrs = ModelMisc.getMonsterAllAttr(model);
        monsterEffect.getFinalAttrs().putAll(attrs);
       
        LgPlayerOnline onPlayer = LgOnlines.getInstance().find(playerId);
        DamageResult damageRt = BattleCalc.calcDamage(skillId, 
        		2, monsterEffect.getFinalAttrs(),
        		1, onPlayer.getPlayerEffects().getFinalAttrs());
        
        PlayerFightPropertyProxy proxy = new PlayerFightPropertyProxy(player.getPlayerId());
        // The damage value is passed straight to addHp, which also receives the source type 2 and
        // the change type.
        proxy.addHp((int)damageRt.damage, 2, damageRt.changeType);
        // 刷新统计信息
        PlayerStatisticsManager.getInstance().monito(playerId, 3, -(int)damageRt.damage, 0);
    }
    
    /**
     * Walks the tool ids in config order, and the first id with any items in the bag wins. For
     * example, with UseWeaponId [A, B] and only B items in the bag, it returns the B item with the
     * lowest current durability. Returns null when the config is missing or no listed tool is
     * held.
     */
    public static Item getCollectToolItem(long playerId, int collectId) {
        PlayerBagProxy playerBagProxy = new PlayerBagProxy(playerId);
        CollectionPointModel collectCfg = ConfigManager.getInstance()
                .getConf(CollectionPointModel.class).get(collectId);
        if (collectCfg == null) return null;
        // 按配置顺序查找工具，取耐久最低的一件
        for (Integer itemId : collectCfg.UseWeaponId) {
            List<Item> items = playerBagProxy.getItemsById(itemId, -1);
            if (items.size() > 0) {
                Collections.sort(items, new Comparator<Item>() {
                    @Override
                    public int compare(Item o1, Item o2) {
                        return Double.compare(o1.getDurabilityCurrent(), o2.getDurabilityCurrent());
                    }
                });
                return items.get(0);
            }
        }
        return null;

    }
    
	/**
	 * Begins a collection. Type 0 needs a held tool or a collect skill; if it has neither, the
	 * start message carries tool 0. Other types skip the tool lookup. In an online battle the
	 * request is forwarded and no local state changes.
	 */
	public void startCollectionMapRes(long playerId, int type, long resId, long weaponItemSrl, int dataId) {
        int toolId = 0;
        long toolSrl = 0;
        boolean error = false;
        if (type == 0) {
            CollectionPointModel pointModel = ConfigManager.getInstance()
                    .getConf(CollectionPointModel.class).get(dataId);
            if (pointModel == null) return;
            Item collectToolItem = NewDungeon.getCollectToolItem(playerId, dataId);
            if (collectToolItem != null) {
                toolId = collectToolItem.getItemId();
                toolSrl = collectToolItem.getItemSrl();
            } else if (pointModel.CollectSkillId <= 0) {
                error = true;
            }
        }
        if (error) {
        	DungeonSendMessage.sendS2CStartCollect(playerId, resId, type,0);
            return;
        }

        
        if (LgOnlines.getInstance().isPlayerInOlBattle(playerId)) {
        	GameSendMessage.sendCollectResource2Map(
                    type == 0 ? 1 : 3,
                    resId,
                    playerId,
                    dataId,
                    toolSrl,
                    toolId);
            return;
        }
        
        DungeonResource res = dungeon.getDungeonResources().get(resId);
        // A missing or dead resource gets a start message with tool 0 and no timestamp change.
        if (res == null || res.getHP() < 1) {
        	DungeonSendMessage.sendS2CStartCollect(playerId, resId, type,0);
            return;
        }

        if(type == 0) {
            // This timestamp gates collectionMapRes, which only proceeds once the configured
            // collect time, less one second, has passed since it was set. Other types reset it to
            // 0 and send no message.
            res.setLastCollectionTime(System.currentTimeMillis());
            DungeonSendMessage.sendS2CStartCollect(playerId, resId, type, toolId);
        }else {
            res.setLastCollectionTime(0);
        }
    
    }
	
	
	 /**
	  * Returns true when the resource is alive or has just been respawned, and false while it must
	  * keep waiting or its config is missing. The elapsed time is counted in whole seconds with a
	  * two-second offset. For example, a death 28.5 s ago gives (28500 + 2000) / 1000 = 30, so a
	  * monster with a RefreshTime of 30 or less respawns. Data types other than 1 and 2 respawn as
	  * soon as they are dead.
	  */
	 boolean refreshDungeonResource(DungeonResource res) {
	        if (res.getHP() > 0) return true;
	        DungeonResourceModel resourceModel = ConfigManager.getInstance()
	                .getConf(DungeonResourceModel.class).get(res.getModelId());
	        if(resourceModel == null) return false;
	        int diffTime = (int) ((System.currentTimeMillis() - res.getDeathTime() + 2000)/1000); // 偏移两秒
	        if (resourceModel.DataType == 1) {
	            MonsterModel mmd = ConfigManager.getInstance().getConf(MonsterModel.class)
	                    .get(resourceModel.getDataId());
	            if (mmd == null) return false;
	            if (diffTime < mmd.RefreshTime) return false;
	        }else if (resourceModel.DataType == 2) {
	            CollectionPointModel mmd = ConfigManager.getInstance()
	                    .getConf(CollectionPointModel.class).get(resourceModel.getDataId());
	            if (mmd == null) return false;
	            if (diffTime < mmd.RefreshCD) return false;
	        }
	        // The fresh resource is stored under its own in-map serial.
	        DungeonResource resource = DungeonResourceCreator.createResource(resourceModel);
	        dungeon.getDungeonResources().put(resource.getInMapSrl(), resource);
	        return true;
    	}
	    
	    /**
	     * Applies one collection hit: it checks the tool or skill and the timing, lowers HP, drops
	     * loot, wears the tool and replies with HP and the next tool. In an online battle it only
	     * forwards the request.
	     */
	    public void collectionMapRes(long playerId, long resId, long weaponItemSrl, int dataId) {
	        // 从数据层读取采集点配置
	        CollectionPointModel pointModel = ConfigManager.getInstance().getConf(CollectionPointModel.class)
	                .get(dataId);
	        if (pointModel == null) return;
	        PlayerProxy player = new PlayerProxy(playerId);

	        Item collectToolItem = NewDungeon.getCollectToolItem(playerId, dataId);
	        int toolId = 0;
	        long toolSrl = 0;
	        boolean error = false;
	        if (collectToolItem != null) {
	            toolId = collectToolItem.getItemId();
	            toolSrl = collectToolItem.getItemSrl();
	        } else if (pointModel.CollectSkillId <= 0) {
	            error = true;   // 缺少采集工具或者没有采集技能
	        }

	        
	        if (LgOnlines.getInstance().isPlayerInOlBattle(playerId)){
	        	GameSendMessage.sendCollectResource2Map(
	                    2,
	                    resId,
	                    playerId,
	                    dataId,
	                    toolSrl,
	                    toolId);
	            return;
	        }
	        
	        DungeonResource res = dungeon.getDungeonResources().get(resId);
		    // A missing or dead resource returns without any reply.
		    if (res == null || res.getHP() < 1) return;
		    if (error) {
		    	DungeonSendMessage.sendS2CLifeCollectionMapResMsg(
	                    playerId,
	                    resId,
	                    res.getHP(),
	                    0);
	            return;
		    }
		    // HP is at least 1 at this point, so this always returns true without respawning.
		    if(!refreshDungeonResource(res)) {
		    	return;
		    }
	        // 验证参数合法性
	        DungeonResourceModel resourceModel = ConfigManager.getInstance().getConf(DungeonResourceModel.class).get(res.getModelId());
	        if (resourceModel == null || resourceModel.DataId != dataId) return;


	        long nowTime = System.currentTimeMillis();

	        // With a CollectTime of 5, at least 4000 ms must have passed since the timestamp set
	        // by startCollectionMapRes or by the previous hit.
	        if (nowTime - res.getLastCollectionTime() < pointModel.CollectTime * 1000 - 1000) {
	            return;
	        }

	        CollectionToolItemModel toolCfg = ConfigManager.getInstance()
	                .getConf(CollectionToolItemModel.class).get(toolId);
	        // Without a tool, toolId is 0; when no tool config matches, the collect skill's damage
	        // is used instead of the tool's LifeDamage.
	        int damage = toolCfg == null?pointModel.CollectSkillDamage : toolCfg.LifeDamage;
	        int hp = res.getHP();
	        hp -= damage;
	        if (hp <= 0) hp = 0;
	        res.setHP(hp);
	        if (hp == 0) {
	            GameWorldMapModel worldMapModel = ConfigManager.getInstance().getConf(GameWorldMapModel.class)
	                    .get(playerDungeon.getMapId());
	            // On maps of type 1 a depleted resource is removed from the dungeon, so later
	            // requests for it find nothing.
	            if (worldMapModel.getMapType()==1){
	            	dungeon.getDungeonResources().remove(res.getInMapSrl());
	            }
	            res.setDeathTime(System.currentTimeMillis());
	        }
	        // Drops happen on every accepted hit, not only when the resource is depleted.
	        drop(player.getPlayerId(), res);
	        if (collectToolItem != null) {
	            costToolItemDurability(player.getPlayerId(), collectToolItem, toolCfg); //收集工具磨损
	            //采集后增加精通
	            new PlayerSkilledExpInfoProxy(playerId).addSkilledExp(pointModel.getAddMastery(), collectToolItem.getItemId());
	        }
	        // Restarts the interval, so the next hit must again wait out the collect time.
	        res.setLastCollectionTime(nowTime);
	        
	        // Looked up again because the tool just used may have been removed at zero durability.
	        Item nextToolItem = getCollectToolItem(playerId, dataId);
	        DungeonSendMessage.sendS2CLifeCollectionMapResMsg(
	                playerId,
	                resId,
	                hp,
	                nextToolItem == null ? 0: nextToolItem.getItemId());
	        //任务监听
	        new PlayerQuestProxy(playerId).updateCondition(2,resourceModel.getDataId(),1);
	    }

    
	
	/**
	 * Marks the resource done and gives out its loot. Monster loot goes into the resource's own
	 * bag and its total weight is recorded. Collect-type-3 loot goes into the resource's bag, and
	 * every other collect type goes straight to the player's bag.
	 */
	public void drop(long playerId, DungeonResource res) {
		List<Integer> dropId = new ArrayList<>();
		DungeonResourceModel resourceModel = ConfigManager.getInstance().getConf(DungeonResourceModel.class).get(res.getModelId());
		if(resourceModel == null) {
			return;
		}
		// The done flag is set before the config checks, so a resource whose monster or collection
		// config is missing is still marked done.
		res.setDone(true);
		if(resourceModel.DataType == 1) {
			MonsterModel mmd = ConfigManager.getInstance().getConf(MonsterModel.class).get(resourceModel.getDataId());
			if(mmd == null) {
				return;
			}
			dropId.addAll(mmd.DropId);
			Map<Integer, Integer> items = AwardManager.getInstance().distributeAwardWithoutOthers(playerId, dropId, null);
			PlayerMapCellBagProxy mapBag = new PlayerMapCellBagProxy(playerId, res.getBag(), res.getInMapSrl());
			mapBag.addItem(items, 0, 0, "", true);
			res.setTotalWeight(ItemManager.getInstance().getWeight(items));
		} else if(resourceModel.DataType == 2) {
			CollectionPointModel mmd = ConfigManager.getInstance().getConf(CollectionPointModel.class).get(resourceModel.getDataId());

			if(mmd == null) {
				return;
			}
			//处理稀有掉落dropRate(如果玩家在此资源中触发掉落id为dropRateID的道具)
			int dropReate = (int) (mmd.getDropRate() * 100.0);
			int random = Misc.getRandomBetween(1, 100);
			if(random <= dropReate) {
				if(mmd.getDropRateID() != 0) {
					dropId.add(mmd.getDropRateID());
				}
			}
			
			dropId.addAll(mmd.getDropId());
			Map<Integer, Integer> items = AwardManager.getInstance().distributeAwardWithoutOthers(playerId, dropId, null);
			PlayerBagProxy bag = new PlayerBagProxy(playerId);
			if(mmd.getCollectType() == 3) {
				//单人采集转存类掉落到采集点背包
				res.getBag().setSize(mmd.getAddGrid());
				PlayerMapCellBagProxy mapBag = new PlayerMapCellBagProxy(playerId, res.getBag(), res.getInMapSrl());
				mapBag.addItem(items, 0, 0, "", true);
			} else {
				bag.addItem(items, 0, 0, "", true);
                // 道具成就监听
                BagMessageSend.sendItemAchiveMessage(playerId, items);
                //任务监听
                PlayerQuestProxy playerQuestProxy = new PlayerQuestProxy(playerId);
                // Each dropped item id advances quest condition 4 by its count.
                items.forEach((itemId, ItemNum)->{playerQuestProxy.updateCondition(4,itemId,ItemNum);});
			}

		}
	}
	
	/**
	 * 资源创建消息对象
	 */
	public  List<PMap.ProtoMapResource> createResourceBuilder() {
		List<PMap.ProtoMapResource> list = new ArrayList<>();
		for(DungeonResource res : dungeon.getDungeonResources().values()) {
			list.add(createResourceBuilder(res));
		}
		return list;
	}
	
	/**
	 * Builds the client view of one resource. Max HP comes from getMonsterAttr with key 200 for
	 * monsters and is 0 for other types. Bag items are included only when the bag holds any.
	 */
	public static  PMap.ProtoMapResource  createResourceBuilder(DungeonResource resource) {
		DungeonResourceModel resourceModel = ConfigManager.getInstance().getConf(DungeonResourceModel.class).get(resource.getModelId());
		PMap.ProtoMapResource.Builder builder = PMap.ProtoMapResource.newBuilder();
		builder.setResId(resource.getInMapSrl());
		builder.setResType(resourceModel.getDataType());
		builder.setResDataId(resourceModel.getDataId());
		builder.setResHp(resource.getHP());
		if(resourceModel.DataType == 1) {
			MonsterModel mmd = ConfigManager.getInstance().getConf(MonsterModel.class).get(resourceModel.getDataId());
			float maxHp = ModelMisc.getMonsterAttr(mmd, 200);
			builder.setMaxHp((int)maxHp);
		} else {
			builder.setMaxHp(0);
		}
		
		builder.setIsDone(resource.getDone());
		if(resource.getPos() != null) {
			builder.addAllPos(resource.getPos());
		}
		if(resource.getBag().getItems().size() > 0) {
			for(Item item : resource.getBag().getItems().values()) {
				builder.addItems(ItemManager.getInstance().createItemBuilder(item));			
			}
		}
		return builder.build();
	}
	
	public PMap.S2COpenMapRes  createOpenResResp(DungeonResource resource) {
		PMap.S2COpenMapRes.Builder builder = PMap.S2COpenMapRes.newBuilder();
		builder.setResId(resource.getInMapSrl());
		// Checks the bag's size value, which drop sets from AddGrid, rather than its item count as
		// the builder above does.
		if(resource.getBag().getSize() > 0) {
			for(Item item : resource.getBag().getItems().values()) {
				builder.addItemSource(ItemManager.getInstance().createItemBuilder(item));		
			}
		}
		
		return builder.build();
	}

	public int getMapId() {
		return playerDungeon.getMapId();
	}

	public int getDungeonId() {
		return dungeon.getDungeonId();
	}

	public Dungeon getDungeon() {
		return dungeon;
	}
	
	public DungeonResource getResource(long srl) {
		return dungeon.getDungeonResources().get(srl);
	}

	public PlayerDungeon getPlayerDungeon() {
		return playerDungeon;
	}

	public void setDungeon(Dungeon dungeon) {
		this.dungeon = dungeon;
	}

	public void changeSeat(int seat) {
		
	}
	/**
	 * 主动复活时间 或者 濒死时间
	 */
	public void setPlayerTrueDeathTime(long playerId,int type) {
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		Player player = playerProxy.getPlayer();
		CharacterModel model = ConfigManager.getInstance().getConf(CharacterModel.class).get(player.getCharacterId());
		if(model == null) {
			return;
		}
		int mapId = playerDungeon.getMapId();
		GameWorldMapModel worldModel = ConfigManager.getInstance().getConf(GameWorldMapModel.class).get(mapId);
		if(worldModel == null) {
			return;
		}
		int time = 0;
		time = model.getNearDeathTime();
		playerDungeon.setTrueDeathTime(System.currentTimeMillis() + time*1000);
	}
	
	/**
	 * 使用战斗道具
	 */
	public void costBattleItem(int pos) {
    	// Returns at once when the player is on a battle server, that is, when the server id is
    	// above 0.
    	LgPlayerOnline olPlayer = LgOnlines.getInstance().find(playerId);
    	if(olPlayer.getBattleServerId() > 0) {
    		return;
    	}
    	
    	InDungeonWrapper wrapper = PlayerDungeonManager.getInstance().getDungeonByPlayerId(playerId);
		if(wrapper == null) {
			return;
		}
		PlayerEquipProxy equipProxy = new PlayerEquipProxy(playerId);
		if(!EquipColumnPos.isCanUsePos(pos)) {
			return;
		}
		Item weaponItem = null;
		if(pos == 1 || pos == 2) {
			weaponItem = equipProxy.getWeaponItem();
			if(weaponItem != null) {
				WeaponModel weaponModel = ConfigManager.getInstance().getConf(WeaponModel.class).get(weaponItem.getItemId());
				// An ammo weapon uses one bullet per call. At zero bullets the player gets notice
				// 59 and nothing is recorded. The ammo record goes to the same validator that
				// attackRes consults.
				if(weaponModel != null && weaponModel.getAmmoID() > 0) {
					if(weaponItem.getBulletCount() <= 0) {
						PlayerMessageSend.sendNticeMessage(59, playerId);
						return;
					}
					weaponItem.setBulletCount(weaponItem.getBulletCount() - 1);
					PlayerMessageSend.sendEquipUpdate(playerId, weaponItem);
					wrapper.validator.recordAmmo(weaponModel.AmmoID);
				}
			}
		} else {
			// Other columns consume one of the equipped item. The throw is recorded, and the
			// statistic is counted, only when that removal succeeds.
			weaponItem =  equipProxy.getEquipColumn(pos);
			//扣道具
			if(weaponItem != null) {
				boolean res = equipProxy.delItemIfEnough(weaponItem.getItemSrl(), 1, 
						18, true);
				if(res) {
					wrapper.validator.recordThrow(weaponItem.getItemId());
					WeaponModel em = ConfigManager.getInstance().getConf(WeaponModel.class).get(weaponItem.getItemId());
					if(em != null && em.FirearmType == 0) {
						PlayerStatisticsManager.getInstance().monito(playerId, 101, 100, weaponItem.getItemId());
					}
				}
			}
		}
		
		
		
		
	}
	
    /**
	 * 采集道具扣持久
	 */
    public static void costToolItemDurability(long playerId, Item item, CollectionToolItemModel model){
    	// Durability is clamped at 0. For example, 3 remaining minus a PerDurability of 5 gives 0,
    	// and the item is removed from the bag instead of sending a bag update.
    	float remainD = item.getDurabilityCurrent() - model.PerDurability;
    	if(remainD < 0) {
    		remainD = 0;
    	}
    	item.setDurabilityCurrent(remainD);
    	if(item.getDurabilityCurrent() <= 0) {
    		//扣道具
    		PlayerBagProxy bagProxy = new PlayerBagProxy(playerId);
        	bagProxy.removeItem(item.getItemSrl(), 4, true);
    	} else {
	    	//消息推送
	    	PlayerMessageSend.sendPlayeBagUpdate(playerId, item);
    	}
    }
}

/*
 * Picks five random times of day and, on each 10-minute tick, checks whether any of them has
 * passed. The first tick of a new day builds the list: three points between 01:00 and 08:00 and
 * two between 09:00 and 23:30, sorted ascending. Each later tick removes every point earlier than
 * the current time of day. The work that follows runs only when at least one point was removed.
 * Once the list is empty, nothing runs again until TimeUtil.getToday() differs from lastDate.
 */
package Game.LobbyServer.timer;

import Game.ServerCore.framework.thread.DisruptorTimerTask;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.framework.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 地图副本随机刷新定时器
 */
public class ZoneAreaRandomMonsterTimer extends DisruptorTimerTask {

    private static final Logger logger = LoggerFactory.getLogger(ZoneAreaRandomMonsterTimer.class);

    public ZoneAreaRandomMonsterTimer(long intervalMill) {
        super(intervalMill);
    }

    @Override
    public String getExecuteName() {
        return "lobbyLogic";
    }

    /**
     * With only hours, minutes and seconds, every parsed value falls on the same base day in the
     * default time zone, so parsed points compare by time of day alone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

    @Override
    protected void onTime() {
        try{
            if(timeList.size()<=0){
                // With lastDate starting at 0, the first tick builds a list; an emptied list is
                // not rebuilt until the day changes.
                if(TimeUtil.getToday() == lastDate){//防止同一天内重复
                    return;
                }
                lastDate = TimeUtil.getToday();
                initTimes();
                logger.info("初始化5个副本随机刷新时间点");
                for (long times:timeList){
                    logger.info(format.format(new Date(times)));
                }
            }

            // Formatting the current time and parsing it back moves now onto the same base day as
            // the stored points.
            long nowTimes = format.parse(format.format(new Date())).getTime();

            boolean isRun = false;
            // Several points that have passed collapse into one run. For example, with points
            // 02:10, 04:00, 06:30, 12:00 and 20:15, a first tick at 12:05 removes the first four
            // at once, and the work runs a single time.
            while (timeList.size()>0 && nowTimes > timeList.get(0)){
                isRun = true;
                timeList.remove(0);
            }
            if(!isRun) return;

            logger.info("ZoneAreaRandomMonsterTimer begin ....");
            logger.info("ZoneAreaRandomMonsterTimer end ....");
        }catch (Exception e){
            logger.error("执行随机刷新副本定时器error..",e);
            e.printStackTrace();
        }
    }


    private int lastDate;
    /**
     * timeList is kept sorted, so only its head needs checking, and points are consumed from the
     * front.
     */
    private List<Long> timeList = new ArrayList<>();

    void initTimes() throws Exception{
        timeList.clear();
        timeList.addAll(randomTime("01:00:00","08:00:00",3));
        timeList.addAll(randomTime("09:00:00","23:30:00",2));
        Collections.sort(timeList);
    }

    List<Long> randomTime(String startTime,String endTime,int num) throws Exception{
        List<Long> list = new ArrayList<>();
        Date startDate = format.parse(startTime),
                endDate = format.parse(endTime);
        // At most 10000 draws are made, so the returned list can hold fewer than num points when
        // spacing cannot be met.
        for(int idx = 0;idx<10000;idx++){//防止死循环
            int precision = 1000;//精度
            // Bounds are divided by 1000 to fit the int arguments, and the result is multiplied
            // back, so candidates land on whole seconds of the base day.
            long randomTime = Misc.getRandomBetween((int) (startDate.getTime()/precision), (int) (endDate.getTime()/precision)) * precision;
            boolean isAvailable = true;
            for(long times : list){
                long diff = times - randomTime;
                if(diff<=0) diff = -diff;
                // at least 70 minutes apart
                if(diff<=4200000L){
                    isAvailable = false;
                    break;
                }
            }

            if(isAvailable){
                list.add(randomTime);
            }

            if(list.size() >= num){
                return list;
            }
        }
        return list;
    }
}

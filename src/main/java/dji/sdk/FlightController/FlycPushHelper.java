/*
 * Keeps a reference-counted set of flight-controller parameter names for each push group, and
 * resends the whole layout to the aircraft whenever it changes. Callers post requests through
 * enqueueAdd and enqueueRemove. FlycPushHandler runs them on the main looper, calling addParams or
 * removeParams, which update groupedParams and schedule one delayed refresh. The refresh,
 * resendAllGroups, gives each group a slot and a running data offset and sends one
 * DataFlycPushParamsConfig per slot. isFull caps the layout at four groups and forty names.
 */
package dji.sdk.FlightController;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import dji.log.DJILogHelper;
import dji.midware.data.model.P3.DataFlycPushParamsConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class FlycPushHelper {
    /**
     * Bound to the main looper, so every change to groupedParams made through queued messages runs
     * on the main thread, one message at a time.
     */
    private Handler handler = new FlycPushHandler(this, Looper.getMainLooper());
    /**
     * Maps a group id to a map from parameter name to how many adds of that name are still
     * outstanding in that group; a group is dropped when its map empties.
     */
    private HashMap<Integer, HashMap<String, Integer>> groupedParams = new HashMap();
    private HashSet<String> registeredParams = new HashSet();

    static final int MSG_ADD = 0;
    static final int MSG_REMOVE = 1;
    static final int MSG_REFRESH = 2;


    /**
     * Holder idiom: the single instance is created when getInstance first touches this class, and
     * class initialization makes that happen once.
     */
    private static class FlycPushHelperHolder {
        private static FlycPushHelper INSTANCE = new FlycPushHelper();
    }
    /**
     * Configures the shared DataFlycPushParamsConfig instance for one slot and starts it;
     * PushGroupCallback only logs the outcome. names is null for an unused slot.
     */
    private void sendPushConfig(int index, final int groupId, final int dataStart, String[] names) {

        DataFlycPushParamsConfig.getInstance().setIndex(index).setGroupId(groupId).setDataStart(dataStart).setParamNames(names).start(new PushGroupCallback(this));

    }


    public static FlycPushHelper getInstance() {
        return FlycPushHelper.FlycPushHelperHolder.INSTANCE;
    }


    /**
     * Only called with ids taken from groupedParams' own keys, so the lookup always finds a group.
     */
    private String[] getParamsForGroup(int groupId) { //获取指定组的参数名
        Set<String> keySet = this.groupedParams.get(groupId).keySet();
        String[] params = new String[keySet.size()];
        keySet.toArray(params);
        return params;
    }

    /**
     * Concatenates the name sets of all groups without merging duplicates across groups.
     */
    private String[] getAllParams() {  //获取所有参数名
        ArrayList<String> paramsList = new ArrayList();
        Iterator groupIterator = this.groupedParams.keySet().iterator();

        while (groupIterator.hasNext()) {
            int groupId = (Integer) groupIterator.next();
            Iterator paramIterator = ((HashMap) this.groupedParams.get(groupId)).keySet().iterator();

            while (paramIterator.hasNext()) {
                String param = (String) paramIterator.next();
                paramsList.add(param);
            }
        }

        String[] params = new String[paramsList.size()];
        paramsList.toArray(params);
        return params;
    }

    /**
     * Slots follow the HashMap's iteration order of group ids, and each slot's dataStart is the
     * number of names in the slots before it. Example: group 1 with 8 names and group 3 with 2
     * give slot 0 (start 0) and slot 1 (start 8); slots 2 and 3 then go out with group 0, start 10
     * and no names. isFull refuses a fifth group, so groups never exceed the four slots.
     */
    final void resendAllGroups() {
        int dataStart = 0;
        int slot = 0;
        Iterator groupIterator = this.groupedParams.keySet().iterator();

        int groupId;
        String[] params;
        for (groupId = 0; groupIterator.hasNext(); ++slot) {
            groupId = (Integer) groupIterator.next();
            params = getParamsForGroup(groupId);
            sendPushConfig(slot, groupId, dataStart, params);
            dataStart += params.length;
        }

        // Fills every slot not used by a group with an empty configuration, so all four slots are
        // sent on each refresh.
        for (;slot < 4; ++slot) {
            sendPushConfig(slot, 0, dataStart, null);
        }
    }

    /**
     * Rejects the whole batch when isFull says it does not fit; nothing is counted and no refresh
     * is scheduled. Otherwise each name's count goes up by one, so adding [A, A] to an empty group
     * leaves A at 2, and A is dropped only after two removals.
     */
    final void addParams(String[] names, int groupId) {
        if (!this.isFull(names, groupId)) {
            if (!this.groupedParams.containsKey(groupId)) {
                this.groupedParams.put(groupId, new HashMap());
            }

            HashMap<String, Integer> nameMap = this.groupedParams.get(groupId);
            String[] nameArray = names;
            int nameCount = names.length;

            for (int index = 0; index < nameCount; ++index) {
                String name = nameArray[index];
                if (nameMap.containsKey(name)) {
                    int refCount = nameMap.get(name) + 1;
                    nameMap.put(name, refCount);
                } else {
                    nameMap.put(name, 1);
                }

                Log.d("Test", name);
            }

            Log.d("Test", this.groupedParams.get(groupId).size() + "");
            // Debounce: any pending refresh is cancelled and a new one is set 200 ms ahead, so a
            // burst of adds and removes closer together than that ends in a single
            // resendAllGroups.
            if (this.handler.hasMessages(MSG_REFRESH)) {
                this.handler.removeMessages(MSG_REFRESH);
            }

            this.handler.sendMessageDelayed(this.handler.obtainMessage(MSG_REFRESH), 200L);
        } else {
            DJILogHelper.getInstance().LOGD("", "Flyc push helper: FULL!!!", true, true);
        }

    }

    /**
     * Decrements each listed name's count and deletes names that reach zero; names not in the
     * group and unknown group ids are ignored, yet a refresh is still scheduled.
     */
    final void removeParams(String[] names, int groupId) {
        if (this.groupedParams.containsKey(groupId)) {
            HashMap<String, Integer> nameMap = this.groupedParams.get(groupId);
            String[] nameArray = names;
            int nameCount = names.length;

            String name;
            for (int index = 0; index < nameCount; ++index) {
                name = nameArray[index];
                if (nameMap.containsKey(name)) {
                    int refCount = nameMap.get(name) - 1;
                    if (refCount == 0) {
                        nameMap.remove(name);
                    } else {
                        nameMap.put(name, refCount);
                    }
                }
            }

            // An empty group would still take a slot in resendAllGroups, so it is removed here.
            if (nameMap.size() == 0) {
                this.groupedParams.remove(Integer.valueOf(groupId));
            }
        }
        if (this.handler.hasMessages(MSG_REFRESH)) {
            this.handler.removeMessages(MSG_REFRESH);
        }

        this.handler.sendMessageDelayed(this.handler.obtainMessage(MSG_REFRESH), 200L);
    }

    /**
     * A new group fits while fewer than 4 groups exist and all registered names plus the new ones
     * stay at or under 40. Names that appear in several groups count once per group. An existing
     * group fits while its new names keep the total at or under 40.
     */
    private boolean isFull(String[] names, int groupId) {
        boolean isFull = true;
        int countContainsSame;
        // New group: every name in the batch counts, repeats included. Example: 30 names
        // registered plus 8 new gives 38, which fits only while three or fewer groups exist.
        if (!this.groupedParams.containsKey(groupId)) {

            countContainsSame = names.length + this.getAllParams().length;
            String message = "Flyc push helper: count 01: " + countContainsSame;
            DJILogHelper.getInstance().LOGD("", message, true, true);
            if (countContainsSame <= 40 && this.groupedParams.size() < 4) {
                isFull = false;
            }
        } else {
            // Existing group: only names the group does not hold yet add to the total, and a
            // repeated new name counts each time. Example: total 38, group holds A, batch [A, B,
            // B] gives 40 and still fits. No group-count check is needed because no slot is added.
            HashMap<String, Integer> subMap = this.groupedParams.get(groupId);
            countContainsSame = this.getAllParams().length;
            String[] nameArray = names;
            int nameCount = names.length;

            for (int index = 0; index < nameCount; ++index) {
                String paramName = nameArray[index];
                if (!subMap.containsKey(paramName)) {
                    ++countContainsSame;
                }
            }

            String message = "Flyc push helper: count 02: " + countContainsSame;
            DJILogHelper.getInstance().LOGD("", message, true, true);
            isFull = countContainsSame > 40;
        }

        return isFull;
    }


    /**
     * The array goes into the message by reference, not as a copy, so any change made to it before
     * the main looper runs the request is what gets counted.
     */
    public void enqueueAdd(String[] names, int groupId) {
        Message msg = this.handler.obtainMessage(MSG_ADD);
        msg.obj = names;
        msg.arg1 = groupId;
        this.handler.sendMessage(msg);

    }

    /**
     * Queued behind any earlier request, so a remove sent right after an add for the same names
     * runs after it.
     */
    public void enqueueRemove(String[] names, int groupId) {
        Message msg = this.handler.obtainMessage(MSG_REMOVE);
        msg.obj = names;
        msg.arg1 = groupId;
        this.handler.sendMessage(msg);
    }

}

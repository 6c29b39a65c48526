/*
 * Caches the game's item catalogs (animals, foods, drugs, toys, avatars, dishes), the player's
 * stock, large images and the server list, and saves each one as a byte record through ListUtil.
 * Catalog sync starts in saveItemTypes. It compares each server type's ranking with the stored
 * ItemType record, loads unchanged catalogs from local records, and asks PacketSender for changed
 * ones while counting them in pendingWrites. Each later setX call saves the received list, commits
 * its type record and decrements the counter; flushPending sends a message once the counter
 * reaches zero. Big images follow the same count-down through loadBigImages, saveBigImage and
 * notifyLoaded, and one shared instance created in the static initializer holds all of this state.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.NuoiThuMidlet;

public final class GameDataCache {
    /**
     * Catalog lists stay null until they are read from a record or set from the server. Each find
     * method returns null while its list is null.
     */
    private Vector animalList = null;
    private Vector toyList = null;
    private Vector avatarList = null;
    private Vector foodList = null;
    private Vector drugList = null;
    private Vector dishList = null;
    /**
     * Holds the type 0 rewards that restoreStock sorts out of the server list; clearStocks empties
     * it.
     */
    private Vector removedItems = new Vector();
    /**
     * Maps an Integer type id to the encoded ItemType record built in saveItemTypes.
     * commitItemType removes and stores an entry only after that type's catalog is saved, so a
     * stored ranking never runs ahead of its catalog. Keys must be Integer on both sides, because
     * Hashtable lookups use equals and a Byte key would never match an Integer.
     */
    private final Hashtable pendingTypeRecords = new Hashtable();
    
    /**
     * Searched by findStock with collection type 3; addGuest appends to it.
     */
    public Vector guestList = new Vector();
    /**
     * Searched by findStock with collection type 4 and trimmed by removeOrder.
     */
    public Vector orderList = new Vector();
    /**
     * Holds food (type 1) and dish (type 5) rewards together. updateStock tells them apart by
     * Reward.type, while findStock type 1 matches on id alone.
     */
    public Vector foodDishStock = new Vector();
    /**
     * Drug rewards whose width holds the held count, which is how updateStock and getStockCount
     * read it.
     */
    public Vector drugStock = new Vector();
    public Vector pendingStock = null;
    
    public Vector pendingSales = null;
    public Vector pendingItems = null;
    public Vector pendingOrders = null;
    public Vector pendingGuests = null;
    public Vector serverList = new Vector();
    
    /**
     * Decoded big images, sized to the server's list in loadBigImages; the array is null until
     * that method runs.
     */
    private ImageHolder[] bigImages;
    
    private static GameDataCache instance;
    /**
     * Counts server requests still unanswered in the current sync phase. saveItemTypes and
     * loadBigImages reset it to zero, each request adds one, and each setX or saveBigImage call
     * takes one away. flushPending and notifyLoaded act only when it is exactly zero.
     */
    private static int pendingWrites;
    
    /**
     * Builds a fresh shared instance and resets the counter. The static initializer runs it, and
     * it can be called again after clears to start over.
     */
    public static void cinitclone() {
        instance = new GameDataCache();
        pendingWrites = 0;
    }
    
    /**
     * Returns null after clears until cinitclone runs again.
     */
    public static GameDataCache getInstance() {
        return instance;
    }
    
    public final Vector getAnimalList() {
        return animalList;
    }
    
    public final Vector getToyList() {
        return toyList;
    }
    
    public final Vector getAvatarList() {
        return avatarList;
    }
    
    public final Vector getFoodList() {
        return foodList;
    }
    
    public final Vector getDrugList() {
        return drugList;
    }
    
    public final Vector getDishList() {
        return dishList;
    }
    
    // The type argument is not used; the count always comes from the drug stock.
    public final int getStockCount(int type, int id) {
        // Scans by id and returns the first match's width as the count; 0 means there is no entry.
        int count = drugStock.size();
        for (int i = 0; i < count; i++) {
            Reward reward = (Reward) drugStock.elementAt(i);
            if (reward.id == id) {
                return reward.width;
            }
        }
        return 0;
    }
    
    /**
     * Scans dishList and returns the first entry with this id. The five find methods that follow
     * use the same pattern and return the same null result when their list is null.
     */
    public final ShopGrid findDish(int id) {
        if (dishList != null) {
            int size = dishList.size();
            for (int i = 0; i < size; i++) {
                ShopGrid dishItem = (ShopGrid) dishList.elementAt(i);
                if (dishItem.id == id) {
                    return dishItem;
                }
            }
            return null;
        }
        return null;
    }
    
    public final InfoPanel2 findToy(int id) {
        if (toyList != null) {
            int size = toyList.size();
            for (int i = 0; i < size; i++) {
                InfoPanel2 toyItem = (InfoPanel2) toyList.elementAt(i);
                if (toyItem.id == id) {
                    return toyItem;
                }
            }
            return null;
        }
        return null;
    }
    
    public final AnimalPanel findAnimal(int id) {
        if (animalList != null) {
            int size = animalList.size();
            for (int i = 0; i < size; i++) {
                AnimalPanel animalItem = (AnimalPanel) animalList.elementAt(i);
                if (animalItem.id == id) {
                    return animalItem;
                }
            }
            return null;
        }
        return null;
    }
    
    public final ItemTip findAvatar(int id) {
        if (avatarList != null) {
            int size = avatarList.size();
            for (int i = 0; i < size; i++) {
                ItemTip avatarItem = (ItemTip) avatarList.elementAt(i);
                if (avatarItem.id == id) {
                    return avatarItem;
                }
            }
            return null;
        }
        return null;
    }
    
    public final FoodSlot findFood(int id) {
        if (foodList != null) {
            int size = foodList.size();
            for (int i = 0; i < size; i++) {
                FoodSlot foodItem = (FoodSlot) foodList.elementAt(i);
                if (foodItem.id == id) {
                    return foodItem;
                }
            }
            return null;
        }
        return null;
    }
    
    public final MedicineTip findDrug(int id) {
        if (drugList != null) {
            int size = drugList.size();
            for (int i = 0; i < size; i++) {
                MedicineTip drugItem = (MedicineTip) drugList.elementAt(i);
                if (drugItem.id == id) {
                    return drugItem;
                }
            }
            return null;
        }
        return null;
    }
    
    /**
     * Looks up a stock entry by id, using a numbering that differs from findItem: 1 is food and
     * dish stock, 2 drugs, 3 guests, 4 orders; 0 and any other value give null. Type 1 matches on
     * id only, so when a food and a dish share an id, whichever comes first is returned.
     */
    public final Reward findStock(int collectionType, int id) {
        int count;
        switch (collectionType) {
            case 0:
                break;
            case 1:
                count = foodDishStock.size();
                for (int i = 0; i < count; i++) {
                    Reward reward = (Reward) foodDishStock.elementAt(i);
                    if (reward.id == id) {
                        return reward;
                    }
                }
                break;
            case 2:
                count = drugStock.size();
                for (int i = 0; i < count; i++) {
                    Reward reward = (Reward) drugStock.elementAt(i);
                    if (reward.id == id) {
                        return reward;
                    }
                }
                break;
            case 3:
                count = guestList.size();
                for (int i = 0; i < count; i++) {
                    Reward reward = (Reward) guestList.elementAt(i);
                    if (reward.id == id) {
                        return reward;
                    }
                }
                break;
            case 4:
                count = orderList.size();
                for (int i = 0; i < count; i++) {
                    Reward reward = (Reward) orderList.elementAt(i);
                    if (reward.id == id) {
                        return reward;
                    }
                }
                break;
            default:
                break;
        }
        return null;
    }
    
    /**
     * Receives the server's catalog types and decides for each whether the local copy is current.
     * A type is requested again when no ItemType record exists, the record cannot be parsed, or
     * the ranking differs. For example, a stored ranking 7 against a server ranking 8 sends the
     * type id and adds one to pendingWrites; otherwise the catalog is read from its local record.
     */
    public final void saveItemTypes(Vector serverTypes) {
        // Reset first so only requests made in this pass are counted; the matching setX calls must
        // come after this call.
        pendingWrites = 0;
        int count = serverTypes.size();
        for (int i = 0; i < count; i++) {
            InfoBase itemType = (InfoBase) serverTypes.elementAt(i);
            InfoBase cachedType = loadItemType(itemType.typeId);
            // A null cached type, as after clearCache, always counts as changed.
            if (cachedType == null || cachedType.ranking != itemType.ranking) {
                PacketSender.getInstance().sendByte(itemType.typeId);
                pendingWrites++;
                
                InfoBase currentType = itemType;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                DataOutputStream dos = new DataOutputStream(stream);
                try {
                    // The record layout is one byte type id, a UTF label and an int ranking, which
                    // is the order loadItemType reads back.
                    dos.write(currentType.typeId);
                    dos.writeUTF(currentType.label);
                    dos.writeInt(currentType.ranking);

                    byte data[] = stream.toByteArray();
                    // The type record with the new ranking is held until the matching setX
                    // call has saved the catalog.
                    pendingTypeRecords.put(new Integer(currentType.typeId), data);

                    dos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Type ids 0 to 5 map to animals, foods, drugs, toys, avatars and dishes. Any
                // other id with a matching ranking loads nothing.
                switch (itemType.typeId) {
                    case 0:
                        loadAnimals();
                        break;
                    case 1:
                        loadFoods();
                        break;
                    case 2:
                        loadDrugs();
                        break;
                    case 3:
                        loadToys();
                        break;
                    case 4:
                        loadAvatars();
                        break;
                    case 5:
                        loadDishes();
                }
            }
        }
        // The server vector is emptied after use, so callers must not keep reading it.
        ListUtil.clearVector(serverTypes);
        // If every type was current, pendingWrites is still 0 and flushPending sends its message
        // right away; otherwise the last setX call sends it.
        flushPending();
    }
    
    /**
     * Reads the dish catalog from its record only while dishList is still null, so an already
     * loaded or server-set list is kept. The field order must match setDishes exactly.
     */
    private void loadDishes() {
        if (dishList == null) {
                byte data[] = ListUtil.loadRecord("ListDishInfo");
        if (data == null) {
            return;
        } else {
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            DataInputStream datainputstream = new DataInputStream(stream);
            try {
                // The list is assigned before parsing, so a truncated record leaves the entries
                // read so far instead of null.
                dishList = new Vector();
                // The entry count is a signed short. A stored count above 32767 reads back
                // negative and the loop adds nothing.
                short dishCount = datainputstream.readShort();
                for (int i = 0; i < dishCount; i++) {
                    ShopGrid shopItem = new ShopGrid();
                    shopItem.typeId = datainputstream.readByte();
                    shopItem.id = datainputstream.readByte();
                    shopItem.label = datainputstream.readUTF();
                    shopItem.values[0] = datainputstream.readInt();
                    // This short is written from getBonus in setDishes and is passed to setPrice
                    // here.
                    shopItem.setPrice(datainputstream.readShort());
                    shopItem.duration = datainputstream.readShort();
                    shopItem.count = datainputstream.readByte();
                    shopItem.setDescription(datainputstream.readUTF());
                    shopItem.itemIds = datainputstream.readUTF();
                    shopItem.resetLines();
                    dishList.addElement(shopItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        }
        
    }
    
    /**
     * Replaces dishList with the server's vector, which the cache then holds. It encodes the list
     * into the ListDishInfo record, commits the pending ItemType5 record, and counts one request
     * as answered.
     */
    public final void setDishes(Vector serverList) {
        // The old list is cleared before its reference is dropped.
        ListUtil.clearVector(dishList);
        dishList = serverList;
        
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataOutputStream datastream = new DataOutputStream(stream);
        try {
            int dishCount = serverList.size();
            datastream.writeShort(dishCount);
            for (int i = 0; i < dishCount; i++) {
                ShopGrid shopItem = (ShopGrid) serverList.elementAt(i);
                datastream.writeByte(shopItem.typeId);
                datastream.writeByte(shopItem.id);
                datastream.writeUTF(shopItem.label);
                datastream.writeInt(shopItem.values[0]);
                datastream.writeShort(shopItem.getBonus());
                datastream.writeShort(shopItem.duration);
                datastream.writeByte(shopItem.count);
                datastream.writeUTF(shopItem.description);
                datastream.writeUTF(shopItem.itemIds);
                shopItem.resetLines();
            }
            
            byte data[] = stream.toByteArray();
            ListUtil.saveRecord("ListDishInfo", data);
            // Committed only after the catalog record is saved. If saving throws, the new ranking
            // stays pending, the stored ranking still differs, and the next sync asks for this
            // type again.
            commitItemType(5);
            datastream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Decremented even when encoding fails, so one failed catalog does not stall the count.
        pendingWrites--;
        flushPending();
    }
    
    /**
     * Same lazy load as loadDishes, for the food catalog. The field order mirrors setFoods, with a
     * value short after the id and two ints instead of one.
     */
    private void loadFoods() {
        if (foodList == null) {
            byte data[] = ListUtil.loadRecord("ListFoodInfo");

        if (data == null) {
            return;
        } else {
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            DataInputStream datainputstream = new DataInputStream(stream);
            try {
                foodList = new Vector();
                short feedCount = datainputstream.readShort();
                for (int i = 0; i < feedCount; i++) {
                    FoodSlot feedItem = new FoodSlot();
                    feedItem.typeId = datainputstream.readByte();
                    feedItem.id = datainputstream.readByte();
                    feedItem.value = datainputstream.readShort();
                    feedItem.label = datainputstream.readUTF();
                    feedItem.values[0] = datainputstream.readInt();
                    feedItem.values[1] = datainputstream.readInt();
                    feedItem.setPrice(datainputstream.readShort());
                    feedItem.duration = datainputstream.readShort();
                    feedItem.required = datainputstream.readShort();
                    feedItem.setDescription(datainputstream.readUTF());
                    feedItem.resetLines();
                    foodList.addElement(feedItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        }
        
    }
    
    /**
     * Same save path as setDishes for foods, committing type 1. Slot order must match loadFoods.
     */
    public final void setFoods(Vector serverList) {
        ListUtil.clearVector(foodList);
        foodList = serverList;
        
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataOutputStream datastream = new DataOutputStream(stream);
        try {
            int foodCount = serverList.size();
            datastream.writeShort(foodCount);
            for (int i = 0; i < foodCount; i++) {
                FoodSlot feedItem = (FoodSlot) serverList.elementAt(i);
                datastream.writeByte(feedItem.typeId);
                datastream.writeByte(feedItem.id);
                datastream.writeShort(feedItem.value);
                datastream.writeUTF(feedItem.label);
                datastream.writeInt(feedItem.values[0]);
                datastream.writeInt(feedItem.values[1]);
                datastream.writeShort(feedItem.getBonus());
                datastream.writeShort(feedItem.duration);
                datastream.writeShort(feedItem.required);
                datastream.writeUTF(feedItem.description);
                feedItem.resetLines();
            }
            byte data[] = stream.toByteArray();
            ListUtil.saveRecord("ListFoodInfo", data);
            commitItemType(1);
            datastream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pendingWrites--;
        flushPending();
    }
    
    /**
     * Lazy load of the drug catalog from ListDrugInfo, mirroring setDrugs. Drugs carry a detail
     * string before the description.
     */
    private void loadDrugs() {
        if (drugList == null) {
            byte data[] = ListUtil.loadRecord("ListDrugInfo");
                if (data == null) {
                    return;
                } else {
                    ByteArrayInputStream stream = new ByteArrayInputStream(data);
                    DataInputStream datainputstream = new DataInputStream(stream);
                    try {
                        drugList = new Vector();
                        short drugCount = datainputstream.readShort();
                        for (int i = 0; i < drugCount; i++) {
                            MedicineTip drugItem = new MedicineTip();
                            drugItem.typeId = datainputstream.readByte();
                            drugItem.id = datainputstream.readByte();
                            drugItem.value = datainputstream.readShort();
                            drugItem.label = datainputstream.readUTF();
                            drugItem.values[0] = datainputstream.readInt();
                            drugItem.values[1] = datainputstream.readInt();
                            drugItem.setPrice(datainputstream.readShort());
                            drugItem.duration = datainputstream.readShort();
                            drugItem.detail = datainputstream.readUTF();
                            drugItem.setDescription(datainputstream.readUTF());
                            drugItem.resetLines();
                            drugList.addElement(drugItem);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
        
    }
    
    /**
     * Saves the server drug list under ListDrugInfo and commits type 2.
     */
    public final void setDrugs(Vector serverList) {
        ListUtil.clearVector(drugList);
        drugList = serverList;
        
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        DataOutputStream datastream = new DataOutputStream(stream);
        try {
            int drugCount = serverList.size();
            datastream.writeShort(drugCount);

            for (int i = 0; i < drugCount; i++) {
                MedicineTip drugItem = (MedicineTip) serverList.elementAt(i);
                datastream.writeByte(drugItem.typeId);
                datastream.writeByte(drugItem.id);
                datastream.writeShort(drugItem.value);
                datastream.writeUTF(drugItem.label);
                datastream.writeInt(drugItem.values[0]);
                datastream.writeInt(drugItem.values[1]);
                datastream.writeShort(drugItem.getBonus());
                datastream.writeShort(drugItem.duration);
                datastream.writeUTF(drugItem.detail);
                datastream.writeUTF(drugItem.description);
                drugItem.resetLines();
            }

            byte data[] = stream.toByteArray();
            ListUtil.saveRecord("ListDrugInfo", data);
            commitItemType(2);
            datastream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        
        pendingWrites--;
        flushPending();
    }
    
    /**
     * Reads the stored ItemType record for one type. A missing or unparsable record gives null,
     * which saveItemTypes treats as out of date.
     */
    private static InfoBase loadItemType(byte typeId) {
        byte data[] = ListUtil.loadRecord("ItemType" + typeId);
        if (data == null) {
            return null;
        }
        
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        DataInputStream datainputstream = new DataInputStream(stream);
        try {
            InfoBase itemType = new InfoBase();
            itemType.typeId = datainputstream.readByte();
            itemType.label = datainputstream.readUTF();
            itemType.ranking = datainputstream.readInt();
            return itemType;

        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Moves the pending record for this type into storage. With no pending entry, as when a
     * catalog arrives that was not requested in this pass, nothing is written.
     */
    private void commitItemType(int typeId) throws Exception {
        byte record[] = (byte[]) pendingTypeRecords.remove(new Integer(typeId));
        if (record != null) {
            ListUtil.saveRecord("ItemType" + typeId, record);
        }
    }
    
    /**
     * Sends a message carrying the session id once every requested catalog has been saved. It
     * fires only on exactly zero: with two requests outstanding, the first setX call leaves 1 and
     * sends nothing, and the second leaves 0 and sends.
     */
    private static void flushPending() {
        if (pendingWrites == 0) {
            PacketSender.getInstance().sendCancel(NuoiThuMidlet.sessionData.id);
        }
        
    }
    
    /**
     * Lazy load of the toy catalog. Each toy ends with an enabled flag stored as a boolean,
     * matching setToys.
     */
    private void loadToys() {
        if (toyList == null) {
            byte data[] = ListUtil.loadRecord("ListToyInfo");
            
            if (data == null) {
                return;
            } else {
                ByteArrayInputStream stream = new ByteArrayInputStream(data);
                DataInputStream datainputstream = new DataInputStream(stream);
                
                try {
                    toyList = new Vector();
                    short toyCount = datainputstream.readShort();
                    for (int i = 0; i < toyCount; i++) {
                        InfoPanel2 toyItem = new InfoPanel2();
                        toyItem.typeId = datainputstream.readByte();
                        toyItem.id = datainputstream.readByte();
                        toyItem.value = datainputstream.readShort();
                        toyItem.label = datainputstream.readUTF();
                        toyItem.values[0] = datainputstream.readInt();
                        toyItem.values[1] = datainputstream.readInt();
                        toyItem.setPrice(datainputstream.readShort());
                        toyItem.duration = datainputstream.readShort();
                        toyItem.required = datainputstream.readShort();
                        toyItem.setDescription(datainputstream.readUTF());
                        toyItem.enabled = datainputstream.readBoolean();
                        toyItem.resetLines();
                        toyList.addElement(toyItem);
                    }
                    
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
    }
    
    /**
     * Saves the toy list to ListToyInfo, commits type 3 and counts one answer.
     */
    public final void setToys(Vector serverList) {
        ListUtil.clearVector(toyList);
        toyList = serverList;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataOutputStream datastream = new DataOutputStream(stream);
        
        try {
            
            int toyCount = serverList.size();
            datastream.writeShort(toyCount);
            
            for (int i = 0; i < toyCount; i++) {
                InfoPanel2 toyItem = (InfoPanel2) serverList.elementAt(i);
                datastream.writeByte(toyItem.typeId);
                datastream.writeByte(toyItem.id);
                datastream.writeShort(toyItem.value);
                datastream.writeUTF(toyItem.label);
                datastream.writeInt(toyItem.values[0]);
                datastream.writeInt(toyItem.values[1]);
                datastream.writeShort(toyItem.getBonus());
                datastream.writeShort(toyItem.duration);
                datastream.writeShort(toyItem.required);
                datastream.writeUTF(toyItem.description);
                datastream.writeBoolean(toyItem.enabled);
                toyItem.resetLines();
            }
            
            byte data[] = stream.toByteArray();
            ListUtil.saveRecord("ListToyInfo", data);
            commitItemType(3);
            datastream.close();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        pendingWrites--;
        flushPending();
    }
    
    /**
     * Lazy load of the animal catalog. Unlike the other catalogs, the animal id is a short, and
     * each entry carries six strings after its numeric fields.
     */
    private void loadAnimals() {
        if (animalList == null) {
            byte data[] = ListUtil.loadRecord("ListAnimalInfo");
            
            if (data == null) {
                return;
            } else {
                ByteArrayInputStream stream = new ByteArrayInputStream(data);
                DataInputStream datainputstream = new DataInputStream(stream);
                try {
                    animalList = new Vector();
                    
                    short animalCount = datainputstream.readShort();
                    for (int i = 0; i < animalCount; i++) {
                        AnimalPanel animalItem = new AnimalPanel();
                        animalItem.typeId = datainputstream.readByte();
                        animalItem.id = datainputstream.readShort();
                        animalItem.label = datainputstream.readUTF();
                        animalItem.values[0] = datainputstream.readInt();
                        animalItem.values[1] = datainputstream.readInt();
                        animalItem.width2 = datainputstream.readShort();
                        animalItem.setPrice(datainputstream.readShort());
                        animalItem.height2 = datainputstream.readShort();
                        animalItem.lifeHours = datainputstream.readShort();
                        animalItem.offsetX = datainputstream.readShort();
                        animalItem.offsetY = datainputstream.readShort();
                        animalItem.duration = datainputstream.readShort();
                        animalItem.frameCount = datainputstream.readShort();
                        animalItem.sellPrice = datainputstream.readShort();
                        animalItem.rarity = datainputstream.readShort();
                        animalItem.note = datainputstream.readUTF();
                        animalItem.category = datainputstream.readUTF();
                        animalItem.effect = datainputstream.readUTF();
                        animalItem.name = datainputstream.readUTF();
                        animalItem.shadowName = datainputstream.readUTF();
                        // The last string is passed to setConfig, while setAnimals writes
                        // configText into this slot.
                        animalItem.setConfig(datainputstream.readUTF());
                        animalItem.resetLines();
                        
                        // After reading, category and effect are parsed into the second frame
                        // sets, and name and shadowName into the first. These calls depend on the
                        // strings above already being set.
                        AnimalPanel.parseSecondary(animalItem.frames[1], animalItem.category);
                        AnimalPanel.parseSecondary(animalItem.shadowFrames[1], animalItem.effect);
                        AnimalPanel.parsePrimary(animalItem.shadowFrames[0], animalItem.shadowName);
                        AnimalPanel.parsePrimary(animalItem.frames[0], animalItem.name);
                        animalList.addElement(animalItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
    }
    
    /**
     * Saves animals to ListAnimalInfo in the order loadAnimals reads them and commits type 0.
     */
    public final void setAnimals(Vector serverList) {
        ListUtil.clearVector(animalList);
        animalList = serverList;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataOutputStream datastream = new DataOutputStream(stream);
        
        try {
            int animalCount = serverList.size();
            
            datastream.writeShort(animalCount);
            
            for (int i = 0; i < animalCount; i++) {
                AnimalPanel tempAnimal = (AnimalPanel) serverList.elementAt(i);

                datastream.writeByte(tempAnimal.typeId);
                datastream.writeShort(tempAnimal.id);
                datastream.writeUTF(tempAnimal.label);
                datastream.writeInt(tempAnimal.values[0]);
                datastream.writeInt(tempAnimal.values[1]);
                datastream.writeShort(tempAnimal.width2);
                datastream.writeShort(tempAnimal.getBonus());
                datastream.writeShort(tempAnimal.height2);
                datastream.writeShort(tempAnimal.lifeHours);
                datastream.writeShort(tempAnimal.offsetX);
                datastream.writeShort(tempAnimal.offsetY);
                datastream.writeShort(tempAnimal.duration);
                datastream.writeShort(tempAnimal.frameCount);
                datastream.writeShort(tempAnimal.sellPrice);
                datastream.writeShort(tempAnimal.rarity);
                datastream.writeUTF(tempAnimal.note);
                datastream.writeUTF(tempAnimal.category);
                datastream.writeUTF(tempAnimal.effect);
                datastream.writeUTF(tempAnimal.name);
                datastream.writeUTF(tempAnimal.shadowName);
                datastream.writeUTF(tempAnimal.configText);
                tempAnimal.resetLines();
            }
            byte data[] = stream.toByteArray();
            ListUtil.saveRecord("ListAnimalInfo", data);
            commitItemType(0);
            datastream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        pendingWrites--;
        flushPending();
    }
    
    /**
     * Lazy load of the avatar catalog. Avatars carry expireDays and end with an isTimed flag.
     */
    private void loadAvatars() {
        if (avatarList == null) {
            byte data[] = ListUtil.loadRecord("ListAvatarInfo");
            
            if (data == null) {
                return;
            } else {
                ByteArrayInputStream stream = new ByteArrayInputStream(data);
        
                DataInputStream datainputstream = new DataInputStream(stream);
                try {
                    avatarList = new Vector();
                    short avatarCount = datainputstream.readShort();
                    for (int i = 0; i < avatarCount; i++) {
                        ItemTip avatarItem = new ItemTip();
                        avatarItem.typeId = datainputstream.readByte();
                        avatarItem.id = datainputstream.readByte();
                        avatarItem.value = datainputstream.readShort();
                        avatarItem.label = datainputstream.readUTF();
                        avatarItem.values[0] = datainputstream.readInt();
                        avatarItem.values[1] = datainputstream.readInt();
                        avatarItem.setPrice(datainputstream.readShort());
                        avatarItem.duration = datainputstream.readShort();
                        avatarItem.expireDays = datainputstream.readShort();
                        avatarItem.setDescription(datainputstream.readUTF());
                        avatarItem.isTimed = datainputstream.readBoolean();
                        avatarItem.resetLines();
                        avatarList.addElement(avatarItem);
                    }
                    
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
    }
    
    /**
     * Saves avatars to ListAvatarInfo and commits type 4.
     */
    public final void setAvatars(Vector serverList) {
        ListUtil.clearVector(avatarList);
        
        avatarList = serverList;
        
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        
        DataOutputStream datastream = new DataOutputStream(stream);
        try {
            int avatarCount = serverList.size();
            
            datastream.writeShort(avatarCount);

            for (int i = 0; i < avatarCount; i++) {
                ItemTip avatarItem = (ItemTip) serverList.elementAt(i);
                datastream.writeByte(avatarItem.typeId);
                datastream.writeByte(avatarItem.id);
                datastream.writeShort(avatarItem.value);
                datastream.writeUTF(avatarItem.label);
                datastream.writeInt(avatarItem.values[0]);
                datastream.writeInt(avatarItem.values[1]);
                datastream.writeShort(avatarItem.getBonus());
                datastream.writeShort(avatarItem.duration);
                datastream.writeShort(avatarItem.expireDays);
                datastream.writeUTF(avatarItem.description);
                datastream.writeBoolean(avatarItem.isTimed);
                avatarItem.resetLines();
            }
            
            byte data[] = stream.toByteArray();
            ListUtil.saveRecord("ListAvatarInfo", data);
            commitItemType(4);
            datastream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pendingWrites--;
        flushPending();
    }
    
    /**
     * Empties the stock and pending vectors; the three pending vectors are also set to null.
     */
    public final void clearStocks() {
        ListUtil.clearVector(pendingItems);
        ListUtil.clearVector(removedItems);
        ListUtil.clearVector(orderList);
        ListUtil.clearVector(drugStock);
        ListUtil.clearVector(foodDishStock);
        ListUtil.clearVector(guestList);
        ListUtil.clearVector(pendingGuests);
        ListUtil.clearVector(pendingOrders);
        
        pendingOrders = null;
        pendingGuests = null;
        pendingItems = null;
    }
    
    /**
     * Deletes the cached records so the next sync finds nothing local and requests every catalog
     * and image again. Type and image records 0 to 8 are deleted one by one with each failure
     * ignored. The six catalog deletions share one try, so a failure there skips the rest.
     */
    public static void clearCache() {
        try {
            for (int i = 0; i < 9; i++) {
                try {
                    ListUtil.deleteRecord("ItemType" + i);
                    ListUtil.deleteRecord("BigImg" + i);
                } catch (Exception e) {
                }
            }
            ListUtil.deleteRecord("ListToyInfo");
            ListUtil.deleteRecord("ListAnimalInfo");
            ListUtil.deleteRecord("ListFoodInfo");
            ListUtil.deleteRecord("ListDrugInfo");
            ListUtil.deleteRecord("ListAvatarInfo");
            ListUtil.deleteRecord("ListDishInfo");
        } catch (Exception e) {
        }

        System.gc();
    }
    
    /**
     * Adds delta to the held count of a stock entry. Types 1 and 5 share foodDishStock and match
     * on both id and type; type 2 matches drugStock on id alone; any other type changes nothing.
     * An entry whose count reaches zero or less is removed, so width 2 with delta -2 leaves 0 and
     * drops the entry. When nothing matches, a new entry with width delta is built from the
     * catalog item, or nothing is added if the catalog lacks the id.
     */
    public final void updateStock(int collectionType, int id, int delta) {
        boolean found = false;
        
        switch (collectionType) {
            default:
                break;
                
            case 1:
            case 5:
                for (int i = 0; i < foodDishStock.size(); i++) {
                    Reward reward = (Reward) foodDishStock.elementAt(i);
                    if (reward.id != id || reward.type != collectionType) {
                        continue;
                    }
                    reward.width += delta;
                    if (reward.width <= 0) {
                        // Returning right after removeElementAt stops the loop before it reads
                        // past the shifted elements.
                        foodDishStock.removeElementAt(i);
                        return;
                    }
                    found = true;
                    break;
                }
                
                if (!found) {
                    // The new entry's type is the collection type, so later calls with the same
                    // type and id find it.
                    if (collectionType == 1) {
                        FoodSlot foodItem = findFood(id);
                        if (foodItem != null) {
                            Reward reward = new Reward();
                            reward.type = 1;
                            reward.id = id;
                            reward.width = delta;
                            reward.label = foodItem.label;
                            reward.panel = foodItem;
                            foodDishStock.addElement(reward);
                        }
                    } else {
                        ShopGrid dishItem = findDish(id);
                        if (dishItem != null) {
                            Reward reward = new Reward();
                            reward.type = 5;
                            reward.id = id;
                            reward.width = delta;
                            reward.label = dishItem.label;
                            reward.panel = dishItem;
                            foodDishStock.addElement(reward);
                        }
                        
                    }
                }
                break;
                
            case 2:
                for (int i = 0; i < drugStock.size(); i++) {
                    Reward reward = (Reward) drugStock.elementAt(i);
                    if (reward.id != id) {
                        continue;
                    }
                    reward.width += delta;
                    if (reward.width <= 0) {
                        drugStock.removeElementAt(i);
                        return;
                    }
                    found = true;
                    break;
                }
                
                if (!found) {
                    MedicineTip drugItem = findDrug(id);
                    if (drugItem != null) {
                        Reward reward = new Reward();
                        reward.type = 2;
                        reward.id = id;
                        reward.width = delta;
                        // Drugs with id 3 or less get a fixed text placed before their catalog
                        // label; restoreStock labels them the same way.
                        if (reward.id <= 3) {
                            reward.label = "Thuốc trị " + drugItem.label;
                        } else {
                            reward.label = drugItem.label;
                        }
                        
                        reward.panel = drugItem;
                        drugStock.addElement(reward);
                    }
                }
                break;
        }
    }
    
    /**
     * Rebuilds the stock from a server list of rewards. Type 0 goes to removedItems, types 1 and 5
     * to foodDishStock and type 2 to drugStock; other types are dropped. Each kept reward takes
     * its label and panel from the matching catalog item when one exists, so labels stay as
     * received unless the catalogs are loaded first.
     */
    public final void restoreStock(Vector data) {
        removedItems.removeAllElements();
        foodDishStock.removeAllElements();
        drugStock.removeAllElements();
        int count = data.size();
        for (int i = 0; i < count; i++) {
            Reward reward = (Reward) data.elementAt(i);
            switch (reward.type) {
                case 0:
                    removedItems.addElement(reward);
                    AnimalPanel animalItem = findAnimal(reward.id);
                    if (animalItem != null) {
                        reward.label = animalItem.label;
                        reward.panel = animalItem;
                    }
                    break;
                case 1:
                    foodDishStock.addElement(reward);

                    FoodSlot foodItem = findFood(reward.id);
                    if (foodItem != null) {
                        reward.label = foodItem.label;
                        reward.id = foodItem.id;
                        reward.panel = foodItem;
                    }
                    break;
                case 2:
                    drugStock.addElement(reward);

                    MedicineTip drugItem = findDrug(reward.id);
                    if (drugItem != null) {
                        if (reward.id <= 3) {
                            reward.label = "Thuốc trị " + drugItem.label;
                        } else {
                            reward.label = drugItem.label;
                        }
                        
                        reward.id = drugItem.id;
                        reward.panel = drugItem;
                    }
                    break;
                case 5:
                    foodDishStock.addElement(reward);

                    ShopGrid shopItem = findDish(reward.id);
                    if (shopItem != null) {
                        reward.label = shopItem.label;
                        reward.id = shopItem.id;
                        reward.panel = shopItem;
                    }
                    break;
                default:
                    break;
            }
        }
        // The input vector is emptied afterwards; the rewards themselves remain in the stock
        // vectors.
        ListUtil.clearVector(data);
    }
    
    /**
     * Big-image counterpart of flushPending: it sends through PacketSender only when no image
     * request is left.
     */
    private static void notifyLoaded() {
        if (pendingWrites == 0) {
            PacketSender.getInstance().sendCommandB();
        }
        
    }
    
    /**
     * The record layout is a short index, a short height, an int byte count, then the image bytes.
     */
    private static ImageHolder loadBigImage(short index) {
        byte data[] = ListUtil.loadRecord("BigImg" + index);
        
        if (data == null) {
            return null;
        }
        
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        DataInputStream datainputstream = new DataInputStream(stream);
        try {
            ImageHolder imgHolder = new ImageHolder();
            imgHolder.width = datainputstream.readShort();
            imgHolder.height = datainputstream.readShort();
            int len = datainputstream.readInt();
            imgHolder.imageData = new byte[len];
            datainputstream.read(imgHolder.imageData);
            return imgHolder;
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * An index outside bigImages gives null.
     */
    public final Image getBigImage(int index) {
        if (index >= 0 && index < bigImages.length) {
            return bigImages[index].image;
        }
        return null;
    }
    
    /**
     * The width field serves as the slot index: the image goes into bigImages at that index and
     * into the BigImg record with the same number. Then one image request counts as answered.
     */
    public final void saveBigImage(ImageHolder image) {
        bigImages[image.width] = image;
        // Decoded before storing so getBigImage can return it right away.
        image.decodeImage();

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataOutputStream datastream = new DataOutputStream(stream);

        try {
            datastream.writeShort(image.width);
            datastream.writeShort(image.height);
            // The length is written before the bytes so loadBigImage knows how many to read back.
            datastream.writeInt(image.imageData.length);
            datastream.write(image.imageData);

            byte data[] = stream.toByteArray();
            ListUtil.saveRecord("BigImg" + image.width, data);

            datastream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pendingWrites--;
        notifyLoaded();
    }
    
    /**
     * Starts the image phase. For each server entry, width names the record and height is compared
     * with the stored one. A missing record or a different height requests the image and adds to
     * pendingWrites; otherwise the stored image is decoded into slot i. With three entries of
     * which one is stale, the counter ends at 1 and notifyLoaded waits for saveBigImage.
     */
    public final void loadBigImages(Vector serverList) {
        bigImages = new ImageHolder[serverList.size()];
        // This resets the counter shared with catalog sync, so the two phases should not overlap.
        pendingWrites = 0;

        int len = bigImages.length;
        for (int i = 0; i < len; i++) {
            ImageHolder tempImg = (ImageHolder) serverList.elementAt(i);
            ImageHolder imgHolder = loadBigImage(tempImg.width);
            if (imgHolder == null || imgHolder.height != tempImg.height) {
                PacketSender.getInstance().sendInt(tempImg.width);
                pendingWrites++;
            } else {
                bigImages[i] = imgHolder;
                imgHolder.decodeImage();
            }
        }
        // The server vector is emptied after the loop, as in saveItemTypes.
        ListUtil.clearVector(serverList);
        notifyLoaded();
    }
    
    public final void addGuest(TimedItem item) {
        guestList.addElement(item);
    }
    
    /**
     * Removes the first order whose panel id matches and stops; returning right after removal
     * keeps the loop from using the stale count.
     */
    public final void removeOrder(short orderId) {
        int count = orderList.size();
        for (int i = 0; i < count; i++) {
            ExpiringItemTip tempOrder = (ExpiringItemTip) orderList.elementAt(i);
            if (tempOrder.panel.id == orderId) {
                orderList.removeElement(tempOrder);
                return;
            }
        }
    }
    
    /**
     * Appends entries from the serverList record to serverList without clearing it first. It
     * returns false when the record is missing or cannot be parsed, and in that case any entries
     * read before the error stay in the list.
     */
    public final boolean loadServerList() {
        byte data[] = ListUtil.loadRecord("serverList");
        if (data == null) {
            return false;
        }
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        DataInputStream datainputstream = new DataInputStream(stream);
        try {
            int count = datainputstream.readShort();
            for (int i = 0; i < count; i++) {
                TagItem tempItem = new TagItem();
                tempItem.label = datainputstream.readUTF();
                tempItem.tag = datainputstream.readUTF();
                tempItem.id = datainputstream.readInt();
                serverList.addElement(tempItem);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Writes serverList as a short count followed by label, tag and id for each entry, which is
     * the layout loadServerList reads.
     */
    public final void saveServerList() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataOutputStream datastream = new DataOutputStream(stream);
        try {
            int count = serverList.size();
            datastream.writeShort(count);
            for (int i = 0; i < count; i++) {
                TagItem tempItem = (TagItem) serverList.elementAt(i);
                datastream.writeUTF(tempItem.label);
                datastream.writeUTF(tempItem.tag);
                datastream.writeInt(tempItem.id);
            }
            byte data[] = stream.toByteArray();
            ListUtil.saveRecord("serverList", data);
            datastream.close();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Builds an empty stock item for a collection type. Types 0, 3 and 4 use dedicated classes
     * built from the id. Types 1 and 2 get a Reward whose panel is the catalog entry, or null when
     * the catalog lacks it, and any other type gets a bare Reward. Types 1 and 2 rely on instance
     * being set.
     */
    public static Reward createItem(int type, short id) {
        Reward reward = null;
        
        switch (type) {
            case 0:
                return new BeastItem(id);
                
            case 1:
                reward = new Reward();
                reward.panel = instance.findFood(id);
                return reward;
                
            case 2:
                reward = new Reward();
                reward.panel = instance.findDrug(id);
                return reward;
                
            case 3:
                return new TimedItem(id);
                
            case 4:
                return new ExpiringItemTip(id);
        }
        
        return new Reward();
    }
    
    /**
     * Catalog lookup by type: 0 animals, 1 foods, 2 drugs, 3 toys, 4 avatars, 5 dishes, matching
     * the type ids in saveItemTypes; other values give null.
     */
    public final InfoBase findItem(int collectionType, int id) {
        switch (collectionType) {
            case 0:
                return findAnimal(id);
            case 1:
                return findFood(id);
            case 2:
                return findDrug(id);
            case 3:
                return findToy(id);
            case 4:
                return findAvatar(id);
            case 5:
                return findDish(id);
            default:
                return null;
        }
    }
    
    /**
     * Drops the shared instance. getInstance returns null, and createItem types 1 and 2 need
     * cinitclone to run before they work again.
     */
    public static void clears() {
        instance = null;
        pendingWrites = 0;
    }
    
    static {
      // Runs once when the class loads, registering with Static and creating the first instance.
      Static.regClass(2);
      cinitclone();
    }
}

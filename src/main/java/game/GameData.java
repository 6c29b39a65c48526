/*
 * Keeps the game's item catalogs (animals, foods, drugs, toys, avatars, dishes), the player's held
 * items, the large images and the server list, and stores each catalog in a persistent record so
 * it survives restarts. applyItemTypes compares each catalog's stored version with the one
 * received; a matching catalog is read back from its record, and a changed one is requested
 * through PacketSender2 while its new version record waits in pendingTypeRecords. Each setX call
 * then saves the received list, commits that version record and lowers the shared pendingSaves
 * counter. When the counter reaches zero, a completion packet is sent. loadBigImages and
 * saveBigImage follow the same request, save and count cycle for images.
 */
package game;

import game.ui.main.NuoiThuMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

// Singleton che tiene le liste di oggetti ricevute dal server, le salva nei
// record persistenti e conserva l'elenco dei server.
public final class GameData {
	/**
	 * Catalog lists stay null until read from a record or set from server data, so every getter
	 * and lookup over them must allow for null.
	 */
	private Vector animals = null, toys = null, avatars = null, foods = null, drugs = null, dishes = null;

	/**
	 * Held items of type 0, filled only by rebuildCart.
	 */
	private Vector cartItems = new Vector();
	/**
	 * consumables holds both type 1 and type 5 entries, told apart by itemType; drugItems holds
	 * type 2 entries.
	 */
	public Vector notices = new Vector(), effects = new Vector(), consumables = new Vector(),
			drugItems = new Vector();
	public Vector previewList = null, shopList = null, serverCache = null, bigImgCache = null, diary = null;
	public Vector servers = new Vector();
	/**
	 * Sized by loadBigImages; a slot stays null while its image is still being fetched from the
	 * server.
	 */
	private game.ImageData[] bigImages;
	private static GameData instance;
	/**
	 * Static counter of requests still awaiting a server answer, shared by the catalog cycle and
	 * the image cycle; each of them resets it to 0 when it starts.
	 */
	private static int pendingSaves;
	/**
	 * Version records keyed by "ItemType" plus the category number, held until the matching list
	 * has been saved.
	 */
	private final Hashtable pendingTypeRecords = new Hashtable();

	/**
	 * Returns null after clears() until cinitclone() creates a new instance.
	 */
	public static GameData getInstance() {
		return instance;
	}

	public final Vector getAnimals() {
		return animals;
	}

	public final Vector getToys() {
		return toys;
	}

	public final Vector getAvatars() {
		return avatars;
	}

	public final Vector getFoods() {
		return foods;
	}

	public final Vector getDrugs() {
		return drugs;
	}

	public final Vector getDishes() {
		return dishes;
	}

	/**
	 * The type argument is not used: the search covers only drugItems, by index, and returns 0
	 * when no entry holds that id.
	 */
	public final int getQuantity(int type, int id) {
		Vector s = drugItems;
		int size = s.size();

		for (int i = 0; i < size; i++) {
			BaseItemPanel t = (BaseItemPanel) s.elementAt(i);
			if (t.index == id)
				return t.quantity;
		}

		return 0;
	}

	/**
	 * Linear search returning the first dish whose index equals id; null when the catalog is not
	 * loaded or the id is absent. The other getX lookups below work the same way over their own
	 * lists.
	 */
	public final FactoryRequestPanel getDish(int id) {
		FactoryRequestPanel m = null;
		if (dishes != null) {
			Vector s = dishes;
			int size = s.size();

			for (int i = 0; i < size; i++) {
				m = (FactoryRequestPanel) s.elementAt(i);
				if (m.index == id)
					return m;
			}
		}
		return null;
	}

	public final StatusPanel getToy(int id) {
		StatusPanel t = null;
		if (toys != null) {
			Vector s = toys;
			int size = s.size();

			for (int i = 0; i < size; i++) {
				t = (StatusPanel) s.elementAt(i);
				if (t.index == id)
					return t;
			}

		}
		return null;
	}

	public final HarvestInfoPanel getAnimal(int id) {
		HarvestInfoPanel h = null;
		if (animals != null) {
			Vector s = animals;
			int size = s.size();

			for (int i = 0; i < size; i++) {
				h = (HarvestInfoPanel) s.elementAt(i);
				if (h.index == id)
					return h;
			}

		}
		return null;
	}

	public final ItemInfoPanel getAvatar(int id) {
		if (avatars != null) {
			Vector s = avatars;
			int size = s.size();

			for (int i = 0; i < size; i++) {
				ItemInfoPanel item = (ItemInfoPanel) s.elementAt(i);
				if (item.index == id)
					return item;
			}
		}
		return null;
	}

	public final FoodPanel getFood(int id) {
		Vector s = foods;
		if (s != null) {
			int size = s.size();

			for (int i = 0; i < size; i++) {
				FoodPanel food = (FoodPanel) s.elementAt(i);
				if (food.index == id)
					return food;
			}

		}
		return null;
	}

	public final CurePanel getDrug(int id) {
		CurePanel c = null;
		if (drugs != null) {
			Vector s = drugs;
			int size = s.size();

			for (int i = 0; i < size; i++) {
				c = (CurePanel) s.elementAt(i);
				if (c.index == id)
					return c;
			}

		}
		return null;
	}

	/**
	 * Type 1 searches consumables on index alone, so when a food and a dish share an index,
	 * whichever comes first is returned. Type 2 searches drugItems, 3 notices and 4 effects; any
	 * other type, or no match, gives null.
	 */
	public final BaseItemPanel findItem(int type, int id) {
		switch (type) {
			case 1 :
				Vector s = consumables;
				int size = s.size();

				for (int i = 0; i < size; i++) {
					BaseItemPanel t = (BaseItemPanel) s.elementAt(i);
					if (t.index == id)
						return t;
				}
				break;
			case 2 :
				Vector s1 = drugItems;
				int size1 = s1.size();

				for (int i1 = 0; i1 < size1; i1++) {
					BaseItemPanel drug = (BaseItemPanel) s1.elementAt(i1);
					if (drug.index == id)
						return drug;
				}
				break;
			case 3 :
				Vector s2 = notices;
				int size2 = s2.size();

				for (int i2 = 0; i2 < size2; i2++) {
					BaseItemPanel notice = (BaseItemPanel) s2.elementAt(i2);
					if (notice.index == id)
						return notice;
				}
				break;
			case 4 :
				Vector s3 = effects;
				int size3 = s3.size();

				for (int i3 = 0; i3 < size3; i3++) {
					BaseItemPanel effect = (BaseItemPanel) s3.elementAt(i3);
					if (effect.index == id)
						return effect;
				}
		}
		return null;
	}

	/**
	 * Must run before the setX calls it triggers, because it resets pendingSaves and stages the
	 * version records that those calls commit.
	 */
	public final void applyItemTypes(Vector types) {
		String prefix = "ItemType";
		// Restarts the count, so replies from an earlier round that arrive later would push it
		// below zero.
		pendingSaves = 0;
		int size = types.size();
		for (int i = 0; i < size; ++i) {
			BasePanel item = (BasePanel) types.elementAt(i);
			// The stored version is compared through the extra field; for example a stored extra
			// of 3 against a received 4 triggers a new request.
			BasePanel stored = loadItemType(item.category);
			// versione salvata assente o diversa: la lista va richiesta al server
			if (stored == null || stored.extra != item.extra) {
				// Each request here is answered by one setX call, which lowers the counter raised
				// on the next line.
				PacketSender2.getInstance().sendByte(item.category);
				++pendingSaves;
				// The type record with the new version is held until the matching setX call has
				// stored the list itself.
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				DataOutputStream s = new DataOutputStream(bytes);

				try {
					s.write(item.category);
					s.writeUTF(item.caption);
					s.writeInt(item.extra);
					byte[] data = bytes.toByteArray();
					// Key example: category 2 gives "ItemType2", the same key that commitItemType
					// and deleteRecords build.
					String key = new StringBuffer(prefix).append(item.category).toString();
					pendingTypeRecords.put(key, data);
					s.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Category numbers match those used by findEntry and by the commitItemType call in
				// each setter: 0 animals, 1 foods, 2 drugs, 3 toys, 4 avatars, 5 dishes.
				switch (item.category) {
					case 0 :
						this.loadAnimals();
						break;
					case 1 :
						this.loadFoods();
						break;
					case 2 :
						this.loadDrugs();
						break;
					case 3 :
						this.loadToys();
						break;
					case 4 :
						this.loadAvatars();
						break;
					case 5 :
						this.loadDishes();
				}
			}
		}
		
		// Passes the consumed input vector to GameUtils.clearVector once every entry has been
		// handled.
		GameUtils.clearVector(types);
		// If every catalog was current, pendingSaves is still 0 here and the completion packet
		// goes out at once; otherwise it waits for the last setX.
		notifyDataReady();
	}

	/**
	 * Reads ListDishInfo only when no dish list is in memory, so a list already set from the
	 * server is kept. The field order must match setDishes exactly.
	 */
	private void loadDishes() {
		if (dishes == null) {
			byte[] data;
			if ((data = GameUtils.loadRecord("ListDishInfo")) == null) {
				return;
			}
		
			ByteArrayInputStream bytes = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(bytes);

			try {
				// The vector is assigned before parsing, so a read error leaves a partial list in
				// place and later calls will not retry the record.
				this.dishes = new Vector();
				short count = in.readShort();

				for (int i = 0; i < count; ++i) {
					FactoryRequestPanel dish = new FactoryRequestPanel();
					dish.category = in.readByte();
					// Index is stored as one byte, so only ids from -128 to 127 come back
					// unchanged; 200 would be read back as -56.
					dish.index = in.readByte();
					dish.caption = in.readUTF();
					dish.currency[0] = in.readInt();
					dish.setLevel(in.readShort());
					dish.rank = in.readShort();
					dish.columnCount = in.readByte();
					dish.loadStats(in.readUTF());
					String recipes = in.readUTF();
					dish.recipeIds = recipes;
					dish.refreshLines();
					this.dishes.addElement(dish);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Replaces the dish catalog and saves it as a short count followed by each dish's fields. The
	 * version record is committed only after the list record is written, so if that write fails
	 * the old version remains and the list is requested again later.
	 */
	public final void setDishes(Vector list) {
		GameUtils.clearVector(this.dishes);
		this.dishes = list;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);

		try {
			int count = list.size();
			// The count is written as a short, so lists longer than 32767 would not be read back
			// correctly.
			out.writeShort(count);

			for (int i = 0; i < count; ++i) {
				FactoryRequestPanel dish = (FactoryRequestPanel) list.elementAt(i);
				out.writeByte(dish.category);
				out.writeByte(dish.index);
				out.writeUTF(dish.caption);
				out.writeInt(dish.currency[0]);
				out.writeShort(dish.getLevel());
				out.writeShort(dish.rank);
				out.writeByte(dish.columnCount);
				// The info text written here is fed back through loadStats when the record is
				// loaded.
				out.writeUTF(dish.info);
				out.writeUTF(dish.recipeIds);
				dish.refreshLines();
			}

			GameUtils.saveRecord("ListDishInfo", bytes.toByteArray());
			// Any exception here skips the commit, but the counter below is still lowered so the
			// completion check is not blocked.
			commitItemType(5);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		--pendingSaves;
		notifyDataReady();
	}

	/**
	 * Field order is category, index, stock, caption, two prices, level, rank, nutrition and stats
	 * text, and it must match setFoods.
	 */
	private void loadFoods() {
		byte[] data;
		if (foods == null) {
			if ((data = GameUtils.loadRecord("ListFoodInfo")) == null) {
				return;
			}
		
			ByteArrayInputStream bytes = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(bytes);

			try {
				foods = new Vector();
				short count = in.readShort();

				for (int i = 0; i < count; ++i) {
					FoodPanel food = new FoodPanel();
					food.category = in.readByte();
					food.index = in.readByte();
					food.stock = in.readShort();
					food.caption = in.readUTF();
					food.currency[0] = in.readInt();
					food.currency[1] = in.readInt();
					food.setLevel(in.readShort());
					food.rank = in.readShort();
					food.nutrition = in.readShort();
					food.loadStats(in.readUTF());
					food.refreshLines();
					foods.addElement(food);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Same save, commit and count sequence as setDishes, using record ListFoodInfo and category 1.
	 */
	public final void setFoods(Vector list) {
		GameUtils.clearVector(this.foods);
		foods = list;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);

		try {
			int count = list.size();
			out.writeShort(count);

			for (int i = 0; i < count; ++i) {
				FoodPanel food = (FoodPanel) list.elementAt(i);
				out.writeByte(food.category);
				out.writeByte(food.index);
				out.writeShort(food.stock);
				out.writeUTF(food.caption);
				out.writeInt(food.currency[0]);
				out.writeInt(food.currency[1]);
				out.writeShort(food.getLevel());
				out.writeShort(food.rank);
				out.writeShort(food.nutrition);
				out.writeUTF(food.info);
				food.refreshLines();
			}
		
			GameUtils.saveRecord("ListFoodInfo", bytes.toByteArray());
			commitItemType(1);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		--pendingSaves;
		notifyDataReady();
	}

	/**
	 * Drug records carry a description before the stats text, the only difference from the food
	 * layout besides nutrition.
	 */
	private void loadDrugs() {
		byte[] data;
		if (drugs == null) {
			if ((data = GameUtils.loadRecord("ListDrugInfo")) == null) {
				return;
			}
		
			ByteArrayInputStream bytes = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(bytes);

			try {
				this.drugs = new Vector();
				short count = in.readShort();

				for (int i = 0; i < count; ++i) {
					CurePanel drug = new CurePanel();
					drug.category = in.readByte();
					drug.index = in.readByte();
					drug.stock = in.readShort();
					drug.caption = in.readUTF();
					drug.currency[0] = in.readInt();
					drug.currency[1] = in.readInt();
					drug.setLevel(in.readShort());
					drug.rank = in.readShort();
					drug.description = in.readUTF();
					drug.loadStats(in.readUTF());
					drug.refreshLines();
					this.drugs.addElement(drug);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Saves the drug catalog under ListDrugInfo and commits category 2; the order of description
	 * and info must stay as loadDrugs reads it.
	 */
	public final void setDrugs(Vector list) {
		GameUtils.clearVector(this.drugs);
		this.drugs = list;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);

		try {
			int count = list.size();
			out.writeShort(count);

			for (int i = 0; i < count; ++i) {
				CurePanel drug = (CurePanel) list.elementAt(i);
				out.writeByte(drug.category);
				out.writeByte(drug.index);
				out.writeShort(drug.stock);
				out.writeUTF(drug.caption);
				out.writeInt(drug.currency[0]);
				out.writeInt(drug.currency[1]);
				out.writeShort(drug.getLevel());
				out.writeShort(drug.rank);
				out.writeUTF(drug.description);
				out.writeUTF(drug.info);
				drug.refreshLines();
			}

			GameUtils.saveRecord("ListDrugInfo", bytes.toByteArray());
			commitItemType(2);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		--pendingSaves;
		notifyDataReady();
	}

	/**
	 * Reads a stored version record as category, caption and version int. A missing or unreadable
	 * record gives null, which applyItemTypes treats as out of date.
	 */
	private static BasePanel loadItemType(byte category) {
		String prefix = "ItemType";
		byte[] data;
		if ((data = GameUtils.loadRecord(new StringBuffer(prefix).append(category).toString())) == null) {
			return null;
		} else {
			ByteArrayInputStream tmp = new ByteArrayInputStream(data);
			DataInputStream d = new DataInputStream(tmp);
			try {
				BasePanel item = new BasePanel();
				item.category = d.readByte();
				item.caption = d.readUTF();
				item.extra = d.readInt();
				return item;
			} catch (Exception e) {
				return null;
			}
		}
	}

	/**
	 * Writes the staged version record only if one was staged for this category, and removes it so
	 * a repeated call does nothing.
	 */
	private void commitItemType(int category) throws Exception {
		byte[] record = (byte[]) pendingTypeRecords.remove("ItemType" + category);
		if (record != null) {
			GameUtils.saveRecord("ItemType" + category, record);
		}
	}

	/**
	 * Sends the application's index as the signal that every requested catalog has arrived; it
	 * does nothing while requests are still outstanding.
	 */
	private static void notifyDataReady() {
		if (pendingSaves == 0) {
			PacketSender2.getInstance().sendInt((NuoiThuMidlet.appData).index);
		}
	}

	/**
	 * Toy records end with daysLeft, the stats text and an enabled flag, in the same order that
	 * setToys writes them.
	 */
	private void loadToys() {
		byte[] data;
		if (toys == null) {
			if ((data = GameUtils.loadRecord("ListToyInfo")) == null) {
				return;
			}
		
			ByteArrayInputStream bytes = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(bytes);

			try {
				toys = new Vector();
				short count = in.readShort();

				for (int i = 0; i < count; ++i) {
					StatusPanel toy = new StatusPanel();
					toy.category = in.readByte();
					toy.index = in.readByte();
					toy.stock = in.readShort();
					toy.caption = in.readUTF();
					toy.currency[0] = in.readInt();
					toy.currency[1] = in.readInt();
					toy.setLevel(in.readShort());
					toy.rank = in.readShort();
					toy.daysLeft = in.readShort();
					toy.loadStats(in.readUTF());
					toy.enabled = in.readBoolean();
					toy.refreshLines();
					toys.addElement(toy);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Saves the toy catalog under ListToyInfo and commits category 3.
	 */
	public final void setToys(Vector list) {
		GameUtils.clearVector(this.toys);
		this.toys = list;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);

		try {
			int count = list.size();
			out.writeShort(count);

			for (int i = 0; i < count; ++i) {
				StatusPanel toy = (StatusPanel) list.elementAt(i);
				out.writeByte(toy.category);
				out.writeByte(toy.index);
				out.writeShort(toy.stock);
				out.writeUTF(toy.caption);
				out.writeInt(toy.currency[0]);
				out.writeInt(toy.currency[1]);
				out.writeShort(toy.getLevel());
				out.writeShort(toy.rank);
				out.writeShort(toy.daysLeft);
				out.writeUTF(toy.info);
				out.writeBoolean(toy.enabled);
				toy.refreshLines();
			}

			GameUtils.saveRecord("ListToyInfo", bytes.toByteArray());
			commitItemType(3);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		--pendingSaves;
		notifyDataReady();
	}

	/**
	 * Unlike the other catalogs, the animal index is stored as a short, and five text fields
	 * follow the numeric ones before the configuration text.
	 */
	private void loadAnimals() {
		byte[] data;
		if (animals == null) {
			if ((data = GameUtils.loadRecord("ListAnimalInfo")) == null) {
				return;
			}
		
			ByteArrayInputStream bytes = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(bytes);

			try {
				this.animals = new Vector();
				short count = in.readShort();

				for (int i = 0; i < count; ++i) {
					HarvestInfoPanel animal = new HarvestInfoPanel();
					animal.category = in.readByte();
					animal.index = in.readShort();
					animal.caption = in.readUTF();
					animal.currency[0] = in.readInt();
					animal.currency[1] = in.readInt();
					animal.growDays = in.readShort();
					animal.setLevel(in.readShort());
					animal.maxStage = in.readShort();
					animal.regrowDays = in.readShort();
					animal.harvestLevel = in.readShort();
					animal.minLevel = in.readShort();
					animal.rank = in.readShort();
					animal.seedPrice = in.readShort();
					animal.totalIncome = in.readShort();
					animal.sellPrice = in.readShort();
					animal.extraText = in.readUTF();
					animal.category2 = in.readUTF();
					animal.code = in.readUTF();
					animal.name = in.readUTF();
					animal.description = in.readUTF();
					// The configuration text is parsed here and then written back from rawConfig
					// by setAnimals.
					animal.loadConfig(in.readUTF());
					animal.refreshLines();
					// Frame data is rebuilt from the four text fields into the body and shadow
					// sprite slots, one and zero; this runs only on load, not in setAnimals.
					HarvestInfoPanel.parseFrameCopy(animal.bodySprites[1], animal.category2);
					HarvestInfoPanel.parseFrameCopy(animal.shadowSprites[1], animal.code);
					HarvestInfoPanel.parseFrame(animal.shadowSprites[0], animal.description);
					HarvestInfoPanel.parseFrame(animal.bodySprites[0], animal.name);
					this.animals.addElement(animal);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Saves the animal catalog under ListAnimalInfo and commits category 0; every short written
	 * here must be read back as a short in loadAnimals.
	 */
	public final void setAnimals(Vector list) {
		GameUtils.clearVector(this.animals);
		this.animals = list;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);

		try {
			int count = list.size();
			out.writeShort(count);

			for (int i = 0; i < count; ++i) {
				HarvestInfoPanel animal = (HarvestInfoPanel) list.elementAt(i);
				out.writeByte(animal.category);
				out.writeShort(animal.index);
				out.writeUTF(animal.caption);
				out.writeInt(animal.currency[0]);
				out.writeInt(animal.currency[1]);
				out.writeShort(animal.growDays);
				out.writeShort(animal.getLevel());
				out.writeShort(animal.maxStage);
				out.writeShort(animal.regrowDays);
				out.writeShort(animal.harvestLevel);
				out.writeShort(animal.minLevel);
				out.writeShort(animal.rank);
				out.writeShort(animal.seedPrice);
				out.writeShort(animal.totalIncome);
				out.writeShort(animal.sellPrice);
				out.writeUTF(animal.extraText);
				out.writeUTF(animal.category2);
				out.writeUTF(animal.code);
				out.writeUTF(animal.name);
				out.writeUTF(animal.description);
				out.writeUTF(animal.rawConfig);
				animal.refreshLines();
			}
		
			GameUtils.saveRecord("ListAnimalInfo", bytes.toByteArray());
			commitItemType(0);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		--pendingSaves;
		notifyDataReady();
	}

	/**
	 * Avatar records end with expireDays, the stats text and a stackable flag.
	 */
	private void loadAvatars() {
		byte[] data;
		if (avatars == null) {
			if ((data = GameUtils.loadRecord("ListAvatarInfo")) == null) {
				return;
			}
		
			ByteArrayInputStream bytes = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(bytes);

			try {
				this.avatars = new Vector();
				short count = in.readShort();

				for (int i = 0; i < count; ++i) {
					ItemInfoPanel avatar = new ItemInfoPanel();
					avatar.category = in.readByte();
					avatar.index = in.readByte();
					avatar.stock = in.readShort();
					avatar.caption = in.readUTF();
					avatar.currency[0] = in.readInt();
					avatar.currency[1] = in.readInt();
					avatar.setLevel(in.readShort());
					avatar.rank = in.readShort();
					avatar.expireDays = in.readShort();
					avatar.loadStats(in.readUTF());
					avatar.isStackable = in.readBoolean();
					avatar.refreshLines();
					this.avatars.addElement(avatar);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Saves the avatar catalog under ListAvatarInfo and commits category 4.
	 */
	public final void setAvatars(Vector list) {
		GameUtils.clearVector(this.avatars);
		avatars = list;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);

		try {
			int count = list.size();
			out.writeShort(count);

			for (int i = 0; i < count; ++i) {
				ItemInfoPanel avatar = (ItemInfoPanel) list.elementAt(i);
				out.writeByte(avatar.category);
				out.writeByte(avatar.index);
				out.writeShort(avatar.stock);
				out.writeUTF(avatar.caption);
				out.writeInt(avatar.currency[0]);
				out.writeInt(avatar.currency[1]);
				out.writeShort(avatar.getLevel());
				out.writeShort(avatar.rank);
				out.writeShort(avatar.expireDays);
				out.writeUTF(avatar.info);
				out.writeBoolean(avatar.isStackable);
				avatar.refreshLines();
			}

			GameUtils.saveRecord("ListAvatarInfo", bytes.toByteArray());
			commitItemType(4);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		--pendingSaves;
		notifyDataReady();
	}

	/**
	 * Empties the held item lists and caches. serverCache, diary and bigImgCache are also set to
	 * null, while the other lists stay as empty vectors; the catalogs are left untouched.
	 */
	public final void releaseLists() {
		GameUtils.clearVector(serverCache);
		GameUtils.clearVector(cartItems);
		GameUtils.clearVector(effects);
		GameUtils.clearVector(drugItems);
		GameUtils.clearVector(consumables);
		GameUtils.clearVector(notices);
		GameUtils.clearVector(diary);
		GameUtils.clearVector(bigImgCache);
		bigImgCache = null;
		diary = null;
		serverCache = null;
	}

	/**
	 * Removes the stored catalogs and images so that the next applyItemTypes or loadBigImages
	 * fetches everything again.
	 */
	public static void deleteRecords() {
		try {
			for (int i = 0; i < 9; ++i) {
				// Each key pair has its own catch, so a missing record does not stop the remaining
				// deletions; only ids 0 through 8 are covered.
				try {
					String key = new StringBuffer("ItemType").append(i).toString();
					GameUtils.deleteRecord(key);
					key = new StringBuffer("BigImg").append(i).toString();
					GameUtils.deleteRecord(key);
				} catch (Exception e) {
				}
			}

			GameUtils.deleteRecord("ListToyInfo");
			GameUtils.deleteRecord("ListAnimalInfo");
			GameUtils.deleteRecord("ListFoodInfo");
			GameUtils.deleteRecord("ListDrugInfo");
			GameUtils.deleteRecord("ListAvatarInfo");
			GameUtils.deleteRecord("ListDishInfo");
		} catch (Exception e) {
		}

		System.gc();
	}

	/**
	 * Adds delta to a held item's quantity and removes the entry once the quantity reaches zero or
	 * below. An item that is not held is created from its catalog entry, with quantity set to
	 * delta. Types 3, 4 and any others are ignored.
	 */
	public final void adjustQuantity(int type, int id, int delta) {
		BaseItemPanel m;
		int i;
		boolean found;
		switch (type) {
			case 1 :
			case 5 :
				found = false;

				for (i = 0; i < consumables.size(); ++i) {
					// Both index and itemType must match because foods and dishes share the
					// consumables list.
					if ((m = (BaseItemPanel) consumables.elementAt(i)).index == id && m.itemType == type) {
						m.quantity += delta;
						if (m.quantity <= 0) {
							consumables.removeElementAt(i);
							return;
						}

						found = true;
						break;
					}
				}

				// If the catalog has no entry for the id, nothing is added and the change is
				// dropped.
				if (!found) {
					if (type == 1) {
						FoodPanel food;
						if ((food = this.getFood(id)) != null) {
							(m = new BaseItemPanel()).itemType = 1;
							m.index = id;
							m.quantity = delta;
							m.caption = food.caption;
							m.detailPanel = food;
							consumables.addElement(m);
						}
					} else {
						FactoryRequestPanel dish;
						if ((dish = this.getDish(id)) != null) {
							(m = new BaseItemPanel()).itemType = 5;
							m.index = id;
							m.quantity = delta;
							m.caption = dish.caption;
							m.detailPanel = dish;
							consumables.addElement(m);
						}
					}
				}
				break;
			case 2 :
				found = false;

				for (i = 0; i < drugItems.size(); ++i) {
					if ((m = (BaseItemPanel) drugItems.elementAt(i)).index == id) {
						m.quantity += delta;
						if (m.quantity <= 0) {
							drugItems.removeElementAt(i);
							return;
						}

						found = true;
						break;
					}
				}

				CurePanel drug;
				if (!found && (drug = this.getDrug(id)) != null) {
					(m = new BaseItemPanel()).itemType = 2;
					m.index = id;
					m.quantity = delta;
					// Drug ids 3 and below get a fixed text in front of the catalog caption;
					// higher ids use the caption as it is.
					if (m.index <= 3) {
						m.caption = new StringBuffer("Thuốc trị ").append(drug.caption).toString();
					} else {
						m.caption = drug.caption;
					}

					m.detailPanel = drug;
					drugItems.addElement(m);
				}
		}
	}

	/**
	 * Rebuilds the three held item lists from a full server list, moving each item by its itemType
	 * and filling in caption and detailPanel from the catalogs where a match exists.
	 */
	public final void rebuildCart(Vector items) {
		cartItems.removeAllElements();
		consumables.removeAllElements();
		drugItems.removeAllElements();
		int size = items.size();
		for (int i = 0; i < size; ++i) {
			BaseItemPanel item = (BaseItemPanel) items.elementAt(i);
			// Items whose catalog entry is missing are still added, just without a caption or
			// detailPanel.
			switch (item.itemType) {
				case 0 :
					cartItems.addElement(item);
					HarvestInfoPanel animal;
					if ((animal = this.getAnimal(item.index)) != null) {
						item.caption = animal.caption;
						item.detailPanel = animal;
					}
					break;
				case 1 :
					consumables.addElement(item);
					FoodPanel food;
					if ((food = this.getFood(item.index)) != null) {
						item.caption = food.caption;
						item.index = food.index;
						item.detailPanel = food;
					}
					break;
				case 2 :
					drugItems.addElement(item);
					CurePanel drug;
					if ((drug = this.getDrug(item.index)) != null) {
						if (item.index <= 3) {
							item.caption = new StringBuffer("Thuốc trị ").append(drug.caption).toString();
						} else {
							item.caption = drug.caption;
						}

						item.index = drug.index;
						item.detailPanel = drug;
					}
					break;
				// Types 3 and 4, and any unknown type, are not placed in any list.
				case 3 :
				case 4 :
				default :
					break;
				case 5 :
					consumables.addElement(item);
					FactoryRequestPanel dish;
					if ((dish = this.getDish(item.index)) != null) {
						item.caption = dish.caption;
						item.index = dish.index;
						item.detailPanel = dish;
					}
			}
		}
		GameUtils.clearVector(items);
	}

	/**
	 * Image counterpart of notifyDataReady, sending an empty packet once no image request is
	 * pending.
	 */
	private static void notifyImagesReady() {
		if (pendingSaves == 0) {
			PacketSender2.getInstance().sendEmpty();
		}
	}

	/**
	 * The record key comes from the image id; a missing or unreadable record gives null, which
	 * counts as out of date.
	 */
	private static ImageData loadBigImage(short id) {
		String prefix = "BigImg";
		byte[] data;
		if ((data = GameUtils.loadRecord(new StringBuffer(prefix).append(id).toString())) == null) {
			return null;
		} else {
			ByteArrayInputStream bytes = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(bytes);

			try {
				ImageData image = new ImageData();
				image.width = in.readShort();
				image.height = in.readShort();
				// The byte array size comes from the stored length prefix that saveBigImage wrote.
				image.imageData = new byte[in.readInt()];
				in.read(image.imageData);
				return image;
			} catch (Exception e) {
				return null;
			}
		}
	}

	/**
	 * Requires loadBigImages to have run first; indexes outside the array give null.
	 */
	public final Image getBigImage(int index) {
		return index >= 0 && index < bigImages.length ? bigImages[index].image : null;
	}

	/**
	 * The width field carries the image id, so the image goes into the slot with that number and
	 * is saved under "BigImg" plus that id.
	 */
	public final void saveBigImage(game.ImageData image) {
		bigImages[image.width] = image;
		image.decodeImage();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);

		try {
			out.writeShort(image.width);
			out.writeShort(image.height);
			out.writeInt(image.imageData.length);
			out.write(image.imageData);
			byte[] data = bytes.toByteArray();
			String key = new StringBuffer("BigImg").append(image.width).toString();
			GameUtils.saveRecord(key, data);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Each arriving image balances one request made in loadBigImages.
		--pendingSaves;
		notifyImagesReady();
	}

	/**
	 * Receives id and version pairs, with width holding the id and height the version. Each stored
	 * image whose version matches is decoded and placed at its position; every other id is
	 * requested and counted in pendingSaves.
	 */
	public final void loadBigImages(Vector images) {
		this.bigImages = new game.ImageData[images.size()];
		pendingSaves = 0;

		for (int i = 0; i < this.bigImages.length; ++i) {
			ImageData received = (ImageData) images.elementAt(i);
			ImageData stored;
			// immagine già salvata con la stessa versione: niente richiesta al server
			if ((stored = loadBigImage(received.width)) != null && stored.height == received.height) {
				this.bigImages[i] = stored;
				stored.decodeImage();
			} else {
				// That slot stays null until saveBigImage fills it when the image arrives.
				PacketSender2.getInstance().sendShort(received.width);
				++pendingSaves;
			}
		}

		GameUtils.clearVector(images);
		notifyImagesReady();
	}

	public final void addNotice(TimedItemTile notice) {
		notices.addElement(notice);
	}

	/**
	 * Matches on the index of each effect's detailPanel, so that panel must not be null, and
	 * removes only the first match.
	 */
	public final void removeEffect(short id) {
		Vector list = this.effects;
		int size = list.size();

		for (int i = 0; i < size; i++) {
			ExpiringItemPanel effect = (ExpiringItemPanel) list.elementAt(i);
			if (effect.detailPanel.index == id) {
				this.effects.removeElement(effect);
				return;
			}
		}
	}

	/**
	 * Appends the stored servers to the existing list without clearing it first. It returns false
	 * when no record exists or parsing fails, and entries read before a failure stay in the list.
	 */
	public final boolean loadServers() {
		String key = "serverList";
		byte[] data;
		if ((data = GameUtils.loadRecord(key)) == null) {
			return false;
		} else {
			ByteArrayInputStream bytes = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(bytes);

			try {
				short count = in.readShort();

				for (int i = 0; i < count; ++i) {
					NameLabel server = new NameLabel();
					server.caption = in.readUTF();
					server.title = in.readUTF();
					server.index = in.readInt();
					servers.addElement(server);
				}

				return true;
			} catch (Exception e) {
				return false;
			}
		}
	}

	/**
	 * Writes a short count followed by caption, title and index for each server, the layout
	 * loadServers reads back.
	 */
	public final void saveServers() {
		String key = "serverList";
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);

		try {
			int count = this.servers.size();
			out.writeShort(count);

			for (int i = 0; i < count; ++i) {
				NameLabel server = (NameLabel) this.servers.elementAt(i);
				out.writeUTF(server.caption);
				out.writeUTF(server.title);
				out.writeInt(server.index);
			}

			GameUtils.saveRecord(key, bytes.toByteArray());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Types 0, 3 and 4 build dedicated item objects from the id; types 1 and 2 attach the catalog
	 * entry, which is null if the id is unknown. The index is not set in those two cases, and this
	 * uses the shared instance, so it must not run after clears().
	 */
	public static BaseItemPanel createItem(int type, short id) {
		switch (type) {
			case 0 :
				return new FarmAnimal(id);
			case 1 :
				BaseItemPanel food;
				(food = new BaseItemPanel()).detailPanel = instance.getFood(id);
				return food;
			case 2 :
				BaseItemPanel drug;
				(drug = new BaseItemPanel()).detailPanel = instance.getDrug(id);
				return drug;
			case 3 :
				return new TimedItemTile(id);
			case 4 :
				return new ExpiringItemPanel(id);
			default :
				return new BaseItemPanel();
		}
	}

	/**
	 * Looks up a catalog entry by the same category numbers used in applyItemTypes; an unknown
	 * type gives null.
	 */
	public final BasePanel findEntry(int type, int id) {
		switch (type) {
			case 0 :
				return this.getAnimal(id);
			case 1 :
				return this.getFood(id);
			case 2 :
				return this.getDrug(id);
			case 3 :
				return this.getToy(id);
			case 4 :
				return this.getAvatar(id);
			case 5 :
				return this.getDish(id);
			default :
				return null;
		}
	}

	/**
	 * Drops the singleton and resets the counter; cinitclone() must be called again before
	 * getInstance is used.
	 */
	public static void clears() {
		instance = null;
		pendingSaves = 0;

	}

	static {
		Static.regClass(2);
		cinitclone();
	}

	/**
	 * Also called from the static initializer, so an instance exists as soon as the class is
	 * loaded.
	 */
	public static void cinitclone() {
		instance = new GameData();
		pendingSaves = 0;
	}
}

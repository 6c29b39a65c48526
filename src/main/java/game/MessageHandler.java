package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

import java.io.IOException;
import java.util.Vector;

public final class MessageHandler implements SocketListener {

	public final void onConnectFailed() {
		GameCanvas.showMessage("Không thể kết nối, kiểm tra đường truyền");
	}

	public final void onDisconnected() {
		GameCanvas.overlay.visible = false;
		GameCanvas.showMessageWith("Mất kết nối", new ResetScreenAction(this));
	}

	public final void onMessage(Packet packet) {
		try {
			switch (packet.type) {
			case -90: {
				int score = packet.getInput().readInt();
				NuoiThuMidlet.appData.addExp(score);
				FloatingText sh = new FloatingText();
				sh.init(score + "", GameCanvas.centerX - GameCanvas.scene.targetScrollX, GameCanvas.centerY - GameCanvas.scene.targetScrollY,
						0x00FF00, 0);
				break;
			}
			case -88: {
				byte status = packet.getInput().readByte();
				byte type = packet.getInput().readByte();
				short index = packet.getInput().readShort();
				if (status == 0) {
					int gold = packet.getInput().readInt();
					int dina = packet.getInput().readInt();
					Vector options = new Vector();
					options.addElement(new ActionLabel("Gold", new SelectCellAction(this, type, index)));
					options.addElement(new ActionLabel("Dina", new SelectCellAltAction(this, type, index)));
					options.addElement(new ActionLabel("Không", new BackAction2(this)));
					GameCanvas.showOptions("Vật phẩm này được bán với giá " + gold + " gold hoặc " + dina
							+ " dina. Bạn có muốn mua không?", options);
				}
				break;
			}
			case -87: {
				byte type = packet.getInput().readByte();
				short index = packet.getInput().readShort();
				byte toAdd = packet.getInput().readByte();
				FloatingText floating = new FloatingText();
				floating.initWithIcon("+" + toAdd, GameCanvas.centerX - GameCanvas.scene.targetScrollX,
						GameCanvas.oneThirdHeight - GameCanvas.scene.targetScrollY, type, index);
				GameData.getInstance().adjustQuantity(type, index, toAdd);
				break;
			}
			case -86: {
				boolean blueTypeComb = packet.getInput().readBoolean();
				byte typeId = packet.getInput().readByte();
				short index = packet.getInput().readShort();
				short index2 = packet.getInput().readShort();
				FactoryScreen.getInstance().craft(blueTypeComb, typeId, index, index2);
				break;
			}
			case -85: {
				byte status = packet.getInput().readByte();
				if (status == 0) {
					int dina = packet.getInput().readInt();
					byte estId = packet.getInput().readByte();
					int gold = packet.getInput().readInt();
					byte level = packet.getInput().readByte();
					FactoryScreen.getInstance().showUpgradeChoice(dina, estId, gold, level);
				} else {
					byte estId = packet.getInput().readByte();
					FactoryScreen.getInstance().upgrade(estId);
				}
				break;
			}
			case -84: {
				GameCanvas.closeDialog();
				byte status = packet.getInput().readByte();
				byte estId = packet.getInput().readByte();
				short index = packet.getInput().readShort();
				FactoryScreen.getInstance().open(status, estId, index);
				break;
			}
			case -83: {
				short timeBlank = packet.getInput().readShort();
				byte objId = packet.getInput().readByte();
				short quality = packet.getInput().readShort();
				FactoryScreen.getInstance().collect(timeBlank, objId, quality);
				break;
			}
			case -82: {
				int idUser = packet.getInput().readInt();
				if (NuoiThuMidlet.appData.index == idUser) {
					NuoiThuMidlet.appData.displayName = packet.getInput().readUTF();
					NuoiThuMidlet.appData.status = packet.getInput().readUTF();
					NuoiThuMidlet.appData.phone = packet.getInput().readUTF();
					NuoiThuMidlet.appData.gender = packet.getInput().readByte();
					NuoiThuMidlet.appData.active = true;
					GlobalCache.getInstance().updatePlayer(NuoiThuMidlet.appData);
				}
				break;
			}
			case -77: {
				packet.getInput().readByte();
				String et = packet.getInput().readUTF();
				ChatTab mes = ChatScreen2.getInstance().findTab(-9999);
				if (mes != null)
					mes.lines.removeAllElements();
				ChatScreen2.getInstance().addMessage(-9999, "Admin", et);
				ChatScreen2.getInstance().show(GameCanvas.scene);
				ChatScreen2.getInstance().switchTab(0);
				GameCanvas.closeDialog();
				break;
			}
			case -74: {
				FarmScreen.getInstance().isLoading = true;
				FarmScreen.getInstance().coinDrop = 0;
				if (GameCanvas.scene != ItemGridPanel.getInstance()) {
					String text = packet.getInput().readUTF();
					byte type = packet.getInput().readByte();
					short index = packet.getInput().readShort();
					GameCanvas.showMessageWith(text, new FeedTask(this, type, index));
				}
				break;
			}
			case -73: {
				FarmScreen.getInstance().setRowCount(packet.getInput().readByte());
				break;
			}
			case -72: {
				byte type = packet.getInput().readByte();
				short itemId = packet.getInput().readShort();
				FarmScreen.getInstance().removeItem(type, itemId);
				break;
			}
			case -71: {
				NuoiThuMidlet.appData.setLevel2(packet.getInput().readShort());
				break;
			}
			case -69: {
				boolean typeWin = packet.getInput().readBoolean();
				short UserDina = packet.getInput().readShort();
				short UserStar = packet.getInput().readShort();
				packet.getInput().readByte();
				packet.getInput().readByte();
				(HarvestResultScreen.getInstance()).setCandidates(ChoiceMenu.getInstance().getChosen());
				(HarvestResultScreen.getInstance()).setResult(typeWin, UserDina, UserStar);
				ChoiceMenu.getInstance().close();
				GameCanvas.closeDialog();
				HarvestResultScreen.getInstance().onShow();
				break;
			}
			case -68: {
				byte LastClick = packet.getInput().readByte();
				short Name = packet.getInput().readShort();
				short Allelic1 = packet.getInput().readShort();
				short Allelic2 = 0;
				byte AllelicColor = 0;
				if(LastClick == 0){
					Allelic2 = packet.getInput().readShort();
					AllelicColor = packet.getInput().readByte();
				}
				else if(LastClick == 3){
					Allelic2 = packet.getInput().readShort();
				}
				FarmScreen.getInstance().setBreedParams(LastClick, Name, Allelic1, Allelic2, AllelicColor);
				break;
			}
			case -67: {
				int value = packet.getInput().readInt();
				int star = packet.getInput().readInt();
				boolean happy = packet.getInput().readBoolean();
				Vector names = null;
				if(happy) {
					names = new Vector();
					byte count = packet.getInput().readByte();
					for (int i = 0; i < count; i++) {
						byte nameAnimalll = packet.getInput().readByte();
						String Sentence = packet.getInput().readUTF();
						ActionLabel loi = new ActionLabel(Sentence, new SetValueAction(this, nameAnimalll));
						names.addElement(loi);
					}
				}
				FarmScreen.getInstance().showSellOptions(value, star, names);
				break;
			}
			case -66: {
				packet.getInput().readShort();
				packet.getInput().readShort();
				packet.getInput().readInt();
				short type = packet.getInput().readShort();
				PacketSender2.getInstance().sendByteCode(type);
				break;
			}
			case -65: {
				ImageData block = new ImageData();
				block.width = packet.getInput().readShort();
				block.height = packet.getInput().readShort();
				short length = packet.getInput().readShort();
				block.imageData = new byte[length];
				for (int i = 0; i < length; i++) {
					block.imageData[i] = packet.getInput().readByte();
				}
				GameData.getInstance().saveBigImage(block);
				break;
			}
			case -64: {
				byte count = packet.getInput().readByte();
				Vector blocks = new Vector();
				for (int i = 0; i < count; i++) {
					ImageData block = new ImageData();
					block.width = packet.getInput().readShort();
					block.height = packet.getInput().readShort();
					blocks.addElement(block);
				}
				GameData.getInstance().loadBigImages(blocks);
				break;
			}
			case -63: {
				String txt = packet.getInput().readUTF();
				GameCanvas.showMarquee(txt);
				break;
			}
			case -62: {
				packet.getInput().readInt();
				short type = packet.getInput().readShort();
				short type2 = packet.getInput().readShort();
				short style = packet.getInput().readShort();
				short value = packet.getInput().readShort();
				FarmScreen.getInstance().onPetStat(type, type2, style, value);
				break;
			}
			case -61: { // CHANGE GAME
					byte gameId  = packet.getInput().readByte();
					switch(gameId){
						case 0 :
							this.fallback = null;
							break;
						case 2 : // quay so
							NetClient.gameName = "Quay số";
							NetClient.gameId = 12;
							break;
						case 5: //hoc tieng anh
							PlayerStateHandler.install();
							NetClient.gameName = "Học tiếng anh";
							NetClient.gameId = 11;
							break;
						case 6:// bau cua
							NetClient.gameName = "Bầu cua";
							NetClient.gameId = 13;
							GameHandler.activate();
							break;
						case 7:// doan thu
							GlobalState.install();
							NetClient.gameName = "Đoán thú";
							NetClient.gameId = 14;
							break;
						case 8:// tien len
							PacketHandler.activate();
							NetClient.gameName = "Tiến lên";
							NetClient.gameId = 15;
							break;
						case 9:// Tam chuyen
							ChatHandler.activate();
							NetClient.gameName = "Tám chuyện";
							NetClient.gameId = 22;	
							break;
						default:
							break;
					}
					if (gameId == 0) {
						PacketSender2.getInstance().sendInt(NuoiThuMidlet.appData.index);
					} else if (gameId != 2) {
						PacketSender2.getInstance().sendSimple();
					}
				NetClient.state = gameId;
				break;
			}
			case -60: {// Bán sản phẩm
				byte type = packet.getInput().readByte();
				if (type == 0) {
					byte count = packet.getInput().readByte();
					packet.getInput().readInt();
					short itemId = packet.getInput().readShort();
					short value = packet.getInput().readShort();
					int sell = packet.getInput().readInt();
					short gain = packet.getInput().readShort();
					FarmScreen.getInstance().showSellOffer(count, itemId, value, sell, gain);
					break;
				} else {
					byte len = packet.getInput().readByte();
					if (len == 0) {
						byte id = packet.getInput().readByte();
						GameCanvas.showConfirm("Bạn sẽ bị mất " + id + " dina. Bạn có muốn bán không?", new Option1Action(this));
					} else if (len == 1) {
						int total = packet.getInput().readInt();
						GameCanvas.showConfirm("Tổng tiền bạn sẽ nhận được là " + total + " gold. Bạn có muốn bán?",
								new Option2Action(this));
					} else {
						int gold = packet.getInput().readInt();
						byte slot = packet.getInput().readByte();
						FarmScreen.getInstance().addGold(gold, slot);
					}
					break;
				}
			}
			case -53: {//thong tin nguoi choi
				NuoiThuMidlet.appData.displayName = packet.getInput().readUTF();
				NuoiThuMidlet.appData.status = packet.getInput().readUTF();
				NuoiThuMidlet.appData.phone = packet.getInput().readUTF();
				NuoiThuMidlet.appData.gender = packet.getInput().readByte();
				break;
			}
			case -52: { //load bang xep hang
				handleFriendList(packet, packet.getInput().readShort(), packet.getInput().readShort());
				break;
			}
			case -51: {
				short avatarType = packet.getInput().readShort();
				FarmScreen.getInstance().changeAvatar(avatarType);
				break;
			}
			case -50: {
				String et = packet.getInput().readUTF();
				GameCanvas.showMessage(et);
				break;
			}
			case -45: {
				String txt = packet.getInput().readUTF();
				String linkFB = packet.getInput().readUTF();
				GameCanvas.showConfirm(txt, new OpenUrlAction(this, linkFB));
				break;
			}
			case -39: {
				handleItemList(packet);
				break;
			}
			case -38: {
				String msg = packet.getInput().readUTF();
				ChatScreen2.getInstance().addMessage(-9999, "Admin", msg);
				Screen.unread++;
				break;
			}
			case -37: {
				byte type = packet.getInput().readByte();
				int value = packet.getInput().readInt();
				String msg = packet.getInput().readUTF();
                if (GameCanvas.scene instanceof TableScreen) {
                    PacketHandler2.handler.addMoney(value, type);
                    NuoiThuMidlet.appData.currency[type] += value;
				}
                else {
                    NuoiThuMidlet.appData.addPending(value, type);
				}
				short y = 0;
				FloatingText sh = new FloatingText();
				int color = 0xFFFF00;
				if (type == 1) {
					y -= 20;
					color = 0x00FF00;
				}
				if (value > 0) {
					sh.init("+" + value, GameCanvas.centerX, GameCanvas.centerY + y, color, 0);
				} else {
					sh.init(value + "", GameCanvas.centerX, GameCanvas.centerY + y, color, 0);
				}
				ChatScreen2.getInstance().addMessage(-9999, "Admin", msg);
				Screen.unread++;
				break;
			}
			case -36: {
				handleTopUpPackages(packet);
				break;
			}
			case -35: {
				handleFriendRequests(packet);
				break;
			}
			case -34: {
				int dem = packet.getInput().readInt();
				String name = packet.getInput().readUTF();
				String content = packet.getInput().readUTF();
				if (GameCanvas.scene != ChatScreen2.getInstance()) {
					Screen.unread++;
				} else
					Screen.unread = 0;
				ChatScreen2.getInstance().addMessage(dem, name, content);

				break;
			}
			case -32: { // gửi lời mời kết bạn
				PlayerInfo player = new PlayerInfo();
				player.index = packet.getInput().readInt();
				player.displayName = packet.getInput().readUTF();
				player.setCaption(player.displayName);
				player.setLevel2(packet.getInput().readInt());
				player.currency[0] = packet.getInput().readInt();
				player.currency[1] = packet.getInput().readInt();

				player.highlighted = true;
				if (ChatScreen2.getInstance().findTab(player.index) == null) {
					final int index = player.index;
					ChatTab me2 = new ChatTab("Kết bạn", player.index, new ActionLabel("Có",
							new EnableSlotAction(this, index)), new ActionLabel("Không", new SelectSlotAction(this, index)), false);
					ChatScreen2.getInstance().addTab(me2);
					me2.addText(player.displayName + "  muốn kết bạn với bạn");
					if (GameCanvas.scene != ChatScreen2.getInstance())
						Screen.unread++;
				}
				break;
			}
			case -30: { // xac nhan ket ban
				PlayerInfo player = new PlayerInfo();
				player.index = packet.getInput().readInt();
				player.displayName = packet.getInput().readUTF();
				player.setCaption(player.displayName);
				player.setLevel2(packet.getInput().readInt());
				player.currency[0] = packet.getInput().readInt();
				player.currency[1] = packet.getInput().readInt();
				player.loadAvatar(packet.getInput().readShort());
				boolean del = packet.getInput().readBoolean();
				if (del) {
					GameCanvas.showMessage(player.displayName + " đã nhận lời kết bạn");
					GameData.getInstance().serverCache.removeAllElements();
					GameData.getInstance().serverCache = null;
				} else if (pendingId != player.index) {
					GameCanvas.showMessage(player.displayName + " không đồng ý");
				}
				break;
			}
			case -25: {
				packet.getInput().readInt();
				short delTime = packet.getInput().readShort();
				short value = packet.getInput().readShort();
				short itemId = packet.getInput().readShort();
				short amount = packet.getInput().readShort();
				short bonus = packet.getInput().readShort();
				byte byteCode = packet.getInput().readByte();
				FarmScreen.getInstance().onPlantPlaced2(delTime, value, itemId, amount, bonus, byteCode);
			}
				break;
			case -18: {
				packet.getInput().readInt();
				packet.getInput().readShort();
				packet.getInput().readShort();
				short itemId = packet.getInput().readShort();
				short amount = packet.getInput().readShort();
				FarmScreen.getInstance().onPlantPlaced(itemId, amount);
			}
				break;
			case -14: {
				byte delTime = packet.getInput().readByte();
				if (delTime == 0) {
					short value = packet.getInput().readShort();
					short itemId = packet.getInput().readShort();
					byte level = packet.getInput().readByte();
					byte quality = packet.getInput().readByte();
					int idEst = packet.getInput().readInt();
					FarmScreen.getInstance().addPetFromServer(delTime, value, itemId, level, quality, idEst);
				} else if (delTime == 3) {
					short value = packet.getInput().readShort();
					short itemId = packet.getInput().readShort();
					byte level = packet.getInput().readByte();
					int quality = packet.getInput().readInt();
					short type2 = packet.getInput().readShort();
					FarmScreen.getInstance().setBreedParams0(delTime, value, itemId, level, quality, type2);
				} else {
					short value = packet.getInput().readShort();
					short itemId = packet.getInput().readShort();
					byte level = packet.getInput().readByte();
					int quality = packet.getInput().readInt();
					short type2 = packet.getInput().readShort();
					FarmScreen.getInstance().applyServerUpdate(delTime, value, itemId, level, quality, type2);
				}
				break;
			}
			case -13:
				String url = packet.getInput().readUTF();
				String content = packet.getInput().readUTF();
				NuoiThuMidlet.sendSms(url, content);
				break;
			case -12: {
				int dinhDanhPet = packet.getInput().readInt();
				short itemId = packet.getInput().readShort();
				short value = packet.getInput().readShort();
				byte exp = packet.getInput().readByte();
				FarmScreen.getInstance().showFloatingText(dinhDanhPet, itemId, value, exp);
			}
				break;
			case -11: {
				packet.getInput().readInt();
				short itemId = packet.getInput().readShort();
				short value = packet.getInput().readShort();
				short amount = packet.getInput().readShort();
				FarmScreen.getInstance().showGainText(itemId, value, amount);
				break;
			}
			case -9: {
				handleMapRefreshData(packet);
				break;
			}
			case -8: {
				handleMapDetails(packet);
				break;
			}
			case -7: {
				handleRoomUpdate(packet);
				break;
			}
			case -6: {
				short dem = packet.getInput().readShort();
				Vector ranks = new Vector();
				for (int i = 0; i < dem; i++) {
					PlayerInfo player = new PlayerInfo();
					player.index = packet.getInput().readInt();
					player.displayName = packet.getInput().readUTF();
					player.setCaption(player.displayName);
					player.setLevel2(packet.getInput().readInt());
					player.currency[0] = packet.getInput().readInt();
					player.currency[1] = packet.getInput().readInt();
					player.highlighted = packet.getInput().readBoolean();
					player.loadAvatar(packet.getInput().readInt());
					player.setLevel(packet.getInput().readInt());
					player.status = packet.getInput().readUTF();
					player.gender = packet.getInput().readByte();
					player.phone = packet.getInput().readUTF();

					ranks.addElement(player);
				}
				FarmScreen.getInstance().showFriends(ranks);
				break;

			}
			case -5: {
				byte id = packet.getInput().readByte();
				switch (id) {
				case 0:
					handleMonsterItems(packet);
					break;
				case 1:
					handleFoodItems(packet);
					break;
				case 2:
					handleEquipItems(packet);
					break;
				case 3:
					handlePetItems(packet);
					break;
				case 4:
					handleToolItems(packet);
					break;
				case 5:
					handleBagItems(packet);
					break;
				}
				break;
			}
			case -4: {
				byte n = packet.getInput().readByte();
				Vector n2 = new Vector();
				for (int i = 0; i < n; ++i) {
					final BasePanel it = new BasePanel();
					it.category = packet.getInput().readByte();
					it.caption = packet.getInput().readUTF();
					it.extra = packet.getInput().readInt();
					n2.addElement(it);
				}
				GameData.getInstance().applyItemTypes(n2);
				break;
			}
			case -3: {
				NuoiThuMidlet.appData = null;
				NuoiThuMidlet.appData = new PlayerInfo();
				NuoiThuMidlet.appData.index = packet.getInput().readInt();
				NuoiThuMidlet.appData.displayName = packet.getInput().readUTF();
				NuoiThuMidlet.appData.setCaption(NuoiThuMidlet.appData.displayName);
				NuoiThuMidlet.appData.setLevel2(packet.getInput().readInt());
				NuoiThuMidlet.appData.currency[0] = packet.getInput().readInt();
				NuoiThuMidlet.appData.currency[1] = packet.getInput().readInt();
				NuoiThuMidlet.appData.slot = packet.getInput().readInt();
				NuoiThuMidlet.appData.setLevel(packet.getInput().readInt());
				PlayerInfo player = NuoiThuMidlet.appData;
				packet.getInput().readShort();
				Screen.unread = 0;

				PacketSender2.getInstance().sendCancel();
				break;
			}

			default:
				if (this.fallback != null) {
					fallback.onMessage(packet);
				}

			}

		} catch (Exception ioe) {
			ioe.printStackTrace();

		}
	}

	private static void handleMapRefreshData(Packet packet) throws IOException {
		short currentValue = packet.getInput().readShort();
		short maxValue = packet.getInput().readShort();
		short pYi = packet.getInput().readShort();
		short pCurrencyGold = packet.getInput().readShort();
		packet.getInput().readInt();
		short positionCount = packet.getInput().readShort();
		Vector n = new Vector();
		for (int i = 0; i < positionCount; ++i) {
			byte itemType = packet.getInput().readByte();
			short id = packet.getInput().readShort();
			BaseItemPanel it = GameData.getInstance().createItem(itemType, id);
			it.itemType = itemType;
			it.index = id;
			it.quantity = packet.getInput().readShort();
			n.addElement(it);
		}
		FarmScreen.getInstance().showResultDialog(currentValue, maxValue, pYi, pCurrencyGold, n);
	}

	private static void handleMapDetails(Packet packet) throws IOException {
		final short available = packet.getInput().readShort();
		short n2 = packet.getInput().readShort();
		short dCurrencyDina = packet.getInput().readShort();
		short width = packet.getInput().readShort();
		final short height = packet.getInput().readShort();
		final Vector itemsList = new Vector();
		for (int i = 0; i < height; ++i) {
			final byte itemType = packet.getInput().readByte();
			final short id = packet.getInput().readShort();
			BaseItemPanel it = GameData.getInstance().createItem(itemType, id);
			it.itemType = itemType;
			it.index = id;
			it.quantity = packet.getInput().readShort();
			itemsList.addElement(it);
		}
		final byte length = packet.getInput().readByte();
		final Vector availablePositions = new Vector();
		for (int j = 0; j < length; ++j) {
			final CountRow row = new CountRow();
			row.itemType = packet.getInput().readByte();
			row.caption = packet.getInput().readUTF();
			row.count = packet.getInput().readShort();
			final String s = packet.getInput().readUTF();
			BaseItemPanel it = row;
			switch (row.itemType) {
			case 1:
			case 2:
			case 7: {
				final String[] array = TextRenderer.split(s, ",");
				Integer.parseInt(array[0]);
				it.quantity = Integer.parseInt(array[1]);
				break;
			}
			case 3:
			case 6: {
				final String[] array2 = TextRenderer.split(s, ",");
				Integer.parseInt(array2[0]);
				Integer.parseInt(array2[1]);
				it.quantity = Integer.parseInt(array2[2]);
				break;
			}
			case 4:
			case 5: {
				it.quantity = Integer.parseInt(s);
				break;
			}

			}
			availablePositions.addElement(row);
		}
		FarmScreen.getInstance().showQuest(available, availablePositions, n2, dCurrencyDina, width, itemsList);
	}

	private static void handleFriendRequests(final Packet packet) throws IOException {
		final short n = packet.getInput().readShort();
		final Vector n2 = new Vector();
		for (int i = 0; i < n; ++i) {
			PlayerInfo player = new PlayerInfo();
			player.index = packet.getInput().readInt();
			player.displayName = packet.getInput().readUTF();
			player.setCaption(player.displayName);
			player.setLevel2(packet.getInput().readInt());
			player.currency[0] = packet.getInput().readInt();
			player.currency[1] = packet.getInput().readInt();
			player.highlighted = packet.getInput().readBoolean();
			player.loadAvatar(packet.getInput().readInt());
			if (!player.highlighted) {
				continue;
			}
			n2.addElement(player);
		}
		FarmScreen.getInstance().showSearchResults(n2);
	}

	private static void handleRoomUpdate(Packet packet) throws IOException {
		Vector vEffecNew = null;
		Vector vFood = null;
		int pIdOwner = packet.getInput().readInt();
		if (pIdOwner == NuoiThuMidlet.appData.index) {
			if (NuoiThuMidlet.appData.sprite2 == null) {
				NuoiThuMidlet.appData.loadAvatar(NuoiThuMidlet.appData.slot);
			}
			vEffecNew = new Vector();
			short num = packet.getInput().readShort();
			for (int i = 0; i < num; ++i) {
				final short index = packet.getInput().readShort();
				final ExpiringItemPanel panel = new ExpiringItemPanel(index);
				panel.index = packet.getInput().readShort();
				panel.startMinute = packet.getInput().readShort();
				boolean status = packet.getInput().readBoolean();
				panel.quantity = 1;
				panel.caption = panel.detailPanel.caption + " " + panel.index;
				if (!status)
					vEffecNew.addElement(panel);
			}
			final short num2 = packet.getInput().readShort();
			vFood = new Vector();
			for (int i = 0; i < num2; ++i) {
				BaseItemPanel item = new BaseItemPanel();
				item.itemType = packet.getInput().readByte();
				item.index = packet.getInput().readShort();
				item.quantity = packet.getInput().readShort();
				if (item.index > 0)
					vFood.addElement(item);
			}
			GameData.getInstance().rebuildCart(vFood);
			GameUtils.clearVector(GameData.getInstance().effects);
			GameData.getInstance().effects = vEffecNew;
		}

		final short partnerCount = packet.getInput().readShort();
		final Vector animal = new Vector();
		for (int i = 0; i < partnerCount; ++i) {
			final short itemId = packet.getInput().readShort();
			final FarmAnimal animalToShow = new FarmAnimal(itemId);
			animalToShow.index = packet.getInput().readShort();
			animalToShow.setTime(packet.getInput().readShort());
			packet.getInput().readShort();
			animalToShow.quality = packet.getInput().readShort();
			if (animalToShow.quality < 0) {
				animalToShow.quality = 0;
			}
			animalToShow.status = packet.getInput().readShort();
			animalToShow.goldPerCycle = packet.getInput().readShort();
			animalToShow.variant = packet.getInput().readByte();
			packet.getInput().readBoolean();
			animalToShow.sick = packet.getInput().readBoolean();
			animalToShow.hungry = packet.getInput().readBoolean();
			animalToShow.happy = packet.getInput().readBoolean();
			animalToShow.tier = packet.getInput().readShort();
			animalToShow.bonusHours = packet.getInput().readShort();
			animalToShow.caption = packet.getInput().readUTF();
			if (animalToShow.caption.length() == 0) {
				animalToShow.caption = animalToShow.type.caption + " " + animalToShow.index;
			}
			animal.addElement(animalToShow);
		}

		FarmScreen.getInstance().hasMail = false;
		FarmScreen.getInstance().hasNewMessage = false;
		FarmScreen.getInstance().hasPendingGift = false;
		final short count = packet.getInput().readShort();
		final Vector n3 = new Vector();
		final Vector n4 = new Vector();

		for (int k = 0; k < count; k++) {
			final short itemId = packet.getInput().readShort();
			final TimedItemTile item = new TimedItemTile(itemId);
			item.index = packet.getInput().readShort();
			item.col = packet.getInput().readShort();
			item.row = packet.getInput().readShort();
			item.quantity2 = item.col * 24;
			item.bonus = GameCanvas.screenHeight - GameCanvas.barHeight - item.row * 24;
			item.startTime = packet.getInput().readShort();
			item.quantity = 1;
			item.caption = item.detailPanel.caption + " " + item.index;

			// tiles without a grid position are kept aside
			if (item.col == -1 && item.row == -1) {
				n4.addElement(item);
			} else {
				n3.addElement(item);
			}
			if (itemId == 103) {
				FarmScreen.getInstance().hasPendingGift = true;
			} else if (itemId == 100) {
				FarmScreen.getInstance().hasNewMessage = true;
			} else if (itemId == 101) {
				FarmScreen.getInstance().hasMail = true;
			}
		}

		final short map = packet.getInput().readShort();
		MapManager.instance.loadMap(1);
		int mapHeight = 24 * MapManager.instance.tileMap.height;
		final int yy = GameCanvas.screenHeight - (mapHeight << 1) / 3 + 10;
		int rw = map * 24;
		for (int ii = 0; ii < animal.size(); ++ii) {
			final FarmAnimal animalItem = (FarmAnimal) animal.elementAt(ii);
			animalItem.minX = 50;
			animalItem.minY = yy + 35;
			animalItem.rangeY = (mapHeight << 1) / 3 - GameCanvas.barHeight - 45;
			animalItem.rangeX = rw - 70;
			animalItem.setPosition(new ScreenPoint(GameUtils.randomRange(animalItem.minX, animalItem.minX + animalItem.rangeX),
							GameUtils.randomRange(animalItem.minY, animalItem.minY + animalItem.rangeY)));
		}
		if (NuoiThuMidlet.appData.index == pIdOwner) {
			GameData.getInstance().notices = n4;
		} else {
			GameUtils.clearVector(n4);
		}
		GameCanvas.assets.open(pIdOwner, map, animal, n3);
		GameCanvas.assets.onShow();
		GameCanvas.assets.transitionActive = true;
	}

	private static void handleItemList(Packet packet) throws IOException {
		final short n = packet.getInput().readShort();
		final Vector n2 = new Vector();
		for (int i = 0; i < n; ++i) {
			BaseItemPanel baseItemPanel = new BaseItemPanel();
			baseItemPanel.caption = packet.getInput().readUTF();
			n2.addElement(baseItemPanel);
		}
		FarmScreen.getInstance();
		FarmScreen.showDiary(n2);
	}

	private void handleTopUpPackages(Packet packet) throws IOException {
		Vector itemVector = new Vector();
		while (packet.getInput().available() > 0) {
			MultiLineLabel item = new MultiLineLabel();
			item.text = packet.getInput().readUTF();
			item.label = packet.getInput().readUTF();
			item.hint = packet.getInput().readUTF();
			itemVector.addElement(item);
		}
		ItemListScreen.getInstance().setItems(itemVector);
		final ActionLabel chon = new ActionLabel("Chọn", new CardRequestTask(this));
		GameCanvas.closeDialog();
		ItemListScreen.getInstance().show("Nạp Tiền", null, chon, null);
	}

	private static void handleFriendList(final Packet packet, int typeTops, short count) throws IOException {
		final Vector ranks = new Vector();
		for (int i = 0; i < count; ++i) {
			PlayerInfo player = new PlayerInfo();
			player.index = packet.getInput().readInt();
			player.displayName = packet.getInput().readUTF();
			player.setCaption(player.displayName);
			player.setLevel2(packet.getInput().readInt());
			player.currency[0] = packet.getInput().readInt();
			player.currency[1] = packet.getInput().readInt();
			player.loadAvatar(packet.getInput().readInt());
			player.highlighted = packet.getInput().readBoolean();
			player.status = packet.getInput().readUTF();
			player.setLevel(packet.getInput().readInt());
			player.showGold = (typeTops == 1);
			player.showDina = (typeTops == 2);

			ranks.addElement(player);
		}
		FarmScreen.getInstance().selectedIndex = typeTops;

        FarmScreen.getInstance().showRanking(ranks);
	}

	private static void handleBagItems(Packet packet) throws IOException {
		short size = packet.getInput().readShort();
		Vector n = new Vector();
		for (int i = 0; i < size; i++) {
			final FactoryRequestPanel item = new FactoryRequestPanel();
			item.category = 5;
			item.index = packet.getInput().readShort();
			item.caption = packet.getInput().readUTF();
			item.currency[0] = packet.getInput().readInt();
			item.rank = packet.getInput().readByte();
			item.setLevel(packet.getInput().readShort());
			item.columnCount = packet.getInput().readByte();
			item.loadStats(packet.getInput().readUTF());
			item.recipeIds = packet.getInput().readUTF();
			n.addElement(item);

		}
		GameData.getInstance().setDishes(n);
	}

	private static void handleEquipItems(Packet packet) throws IOException {
		short n = packet.getInput().readShort();
		Vector n2 = new Vector();
		for (int i = 0; i < n; ++i) {
			final CurePanel it = new CurePanel();
			it.category = 2;
			it.index = packet.getInput().readShort();
			it.caption = packet.getInput().readUTF();
			it.currency[0] = packet.getInput().readInt();
			it.currency[1] = packet.getInput().readInt();
			it.rank = packet.getInput().readShort();
			it.description = packet.getInput().readUTF();
			it.setLevel(packet.getInput().readShort());
			it.loadStats(packet.getInput().readUTF());
			n2.addElement(it);
		}
		GameData.getInstance().setDrugs(n2);
	}

	private static void handleFoodItems(Packet packet) throws IOException {
		short n = packet.getInput().readShort();
		Vector n2 = new Vector();
		for (int i = 0; i < n; ++i) {
			FoodPanel it = new FoodPanel();
			it.category = 1;
			it.index = packet.getInput().readShort();
			it.caption = packet.getInput().readUTF();

			packet.getInput().readShort();
			it.currency[0] = packet.getInput().readInt();
			it.currency[1] = packet.getInput().readInt();
			it.rank = packet.getInput().readShort();
			it.nutrition = packet.getInput().readShort();
			it.setLevel(packet.getInput().readShort());
			it.loadStats(packet.getInput().readUTF());
			n2.addElement(it);
		}
		GameData.getInstance().setFoods(n2);
	}

	private static void handleToolItems(Packet packet) throws IOException {
		final short n = packet.getInput().readShort();
		Vector n2 = new Vector();
		for (int i = 0; i < n; ++i) {
			final ItemInfoPanel it = new ItemInfoPanel();
			it.category = 4;
			it.index = packet.getInput().readShort();
			it.caption = packet.getInput().readUTF();
			it.currency[0] = packet.getInput().readInt();
			it.currency[1] = packet.getInput().readInt();
			it.expireDays = packet.getInput().readShort();
			it.rank = packet.getInput().readShort();
			it.setLevel(packet.getInput().readShort());
			it.loadStats(packet.getInput().readUTF());
			it.isStackable = packet.getInput().readBoolean();
			n2.addElement(it);
		}
		GameData.getInstance().setAvatars(n2);
	}

	private static void handlePetItems(Packet packet) throws IOException {
		final short n = packet.getInput().readShort();
		Vector markets = new Vector();
		for (int i = 0; i < n; ++i) {
			final StatusPanel pet = new StatusPanel();
			pet.category = 3;
			pet.index = packet.getInput().readByte();
			pet.caption = packet.getInput().readUTF();
			pet.currency[0] = packet.getInput().readInt();
			pet.currency[1] = packet.getInput().readInt();
			pet.daysLeft = packet.getInput().readShort();
			pet.rank = packet.getInput().readShort();
			pet.setLevel(packet.getInput().readShort());
			pet.loadStats(packet.getInput().readUTF());
			pet.enabled = packet.getInput().readBoolean();
			markets.addElement(pet);
		}
		GameData.getInstance().setToys(markets);
	}

	private static void handleMonsterItems(Packet packet) throws IOException {
		final short n = packet.getInput().readShort();
		Vector n2 = new Vector();
		for (int i = 0; i < n; ++i) {
			final HarvestInfoPanel it = new HarvestInfoPanel();
			it.category = 0;
			it.index = packet.getInput().readByte();
			it.caption = packet.getInput().readUTF();
			it.currency[0] = packet.getInput().readInt();
			it.currency[1] = packet.getInput().readInt();
			it.growDays = packet.getInput().readShort();
			it.maxStage = packet.getInput().readShort();
			it.setLevel(packet.getInput().readShort());
			it.regrowDays = packet.getInput().readShort();
			it.harvestLevel = packet.getInput().readShort();
			it.minLevel = packet.getInput().readShort();
			it.rank = packet.getInput().readShort();
			it.seedPrice = packet.getInput().readShort();
			it.totalIncome = packet.getInput().readShort();
			it.sellPrice = packet.getInput().readShort();
			it.extraText = packet.getInput().readUTF();
			it.category2 = packet.getInput().readUTF();
			it.code = packet.getInput().readUTF();
			it.name = packet.getInput().readUTF();
			it.description = packet.getInput().readUTF();
			it.loadConfig(packet.getInput().readUTF());
			HarvestInfoPanel.parseFrameCopy(it.bodySprites[1], it.category2);
			HarvestInfoPanel.parseFrameCopy(it.shadowSprites[1], it.code);
			HarvestInfoPanel.parseFrame(it.shadowSprites[0], it.description);
			HarvestInfoPanel.parseFrame(it.bodySprites[0], it.name);
			n2.addElement(it);
		}
		GameData.getInstance().setAnimals(n2);
	}

	int pendingId;
	public SocketListener fallback;
	private static MessageHandler instance;

	public static void cinitclone() {
		instance = null;
	}

	public static MessageHandler getInstance() {
		if (MessageHandler.instance == null) {
			MessageHandler.instance = new MessageHandler();
		}
		return MessageHandler.instance;
	}

	public static void clears() {
		MessageHandler.instance = null;
	}

	static {
		Static.regClass(44);
		cinitclone();
	}

}

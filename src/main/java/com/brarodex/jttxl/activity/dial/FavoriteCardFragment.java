package com.brarodex.jttxl.activity.dial;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.FavoriteContacts;
import com.brarodex.app.jttxl.common.base.BaseFragment;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows up to eight favorite contact slots, the customer manager card and a slot
 * for adding a new favorite.
 */
public class FavoriteCardFragment extends BaseFragment {
	
	/**
	 * Avatar views of the eight slots
	 */
	private ImageView[] avatarViews = new ImageView[8];
    /**
     * Name labels, paired by index with avatarViews; slot i uses both avatarViews[i] and
     * nameViews[i].
     */
    private TextView[] nameViews = new TextView[8];
    /**
     * The loaded favorite cards, in slot order
     */
	private ArrayList<FavoriteCard> cards = new ArrayList<FavoriteCard>();
	/**
	 * The handler that receives a message for each loaded card
	 */
	private FavoriteHandler cardHandler;
	
	private LinearLayout cardContainer;
	
	private FavoriteCard managerCard = new FavoriteCard(this);
	
	/**
	 * refresh only starts a load while this is false.
	 */
	boolean loading = false;
	
	/**
	 * Starts at -1, which differs from the 0 default read in onResume, so the first resume loads
	 * even when no change date is stored.
	 */
	private long lastChangeDate = -1;
	
	/**
	 * Slot index of the add button. showAddSlot sets it to cards.size(), so a value of 8 means no
	 * add button is shown.
	 */
	int addSlotIndex = 1;
	
	/**
	 * An empty or null value means no manager card is added.
	 */
	private String managerMobile = "";
	 
    private com.ab.a.i imageLoader = null;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.frag_favo_card, null);
		
		bindViews(view);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		cardHandler = new FavoriteHandler(this);
		imageLoader = new com.ab.a.i(context);
	    imageLoader.d(100);
	    imageLoader.e(100);
	    imageLoader.f(1);
	    imageLoader.c(R.drawable.li_ent_icon_default);
	    
		// The views are bound in onCreateView, which runs before onActivityCreated, so the
		// listeners can be attached here.
		setupListeners();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Bind different component to each field.
	 * @param parent parent UI view which contain required view components.
	 */
	private void bindViews(View parent) {
		// Layout shown once a slot at index 4 or above is filled
		cardContainer = (LinearLayout) parent.findViewById(R.id.card_container);
		
		avatarViews[0] = (ImageView) parent.findViewById(R.id.img_cell_1);
		avatarViews[1] = (ImageView) parent.findViewById(R.id.img_cell_2);
		avatarViews[2] = (ImageView) parent.findViewById(R.id.img_cell_3);
		avatarViews[3] = (ImageView) parent.findViewById(R.id.img_cell_4);
		avatarViews[4] = (ImageView) parent.findViewById(R.id.img_cell_5);
		avatarViews[5] = (ImageView) parent.findViewById(R.id.img_cell_6);
		avatarViews[6] = (ImageView) parent.findViewById(R.id.img_cell_7);
		avatarViews[7] = (ImageView) parent.findViewById(R.id.img_cell_8);
		
		nameViews[0] = (TextView) parent.findViewById(R.id.lbl_cell_1);
		nameViews[1] = (TextView) parent.findViewById(R.id.lbl_cell_2);
		nameViews[2] = (TextView) parent.findViewById(R.id.lbl_cell_3);
		nameViews[3] = (TextView) parent.findViewById(R.id.lbl_cell_4);
		nameViews[4] = (TextView) parent.findViewById(R.id.lbl_cell_5);
		nameViews[5] = (TextView) parent.findViewById(R.id.lbl_cell_6);
		nameViews[6] = (TextView) parent.findViewById(R.id.lbl_cell_7);
		nameViews[7] = (TextView) parent.findViewById(R.id.lbl_cell_8);
	}
	
	/**
	 * Set up all required listeners for each components
	 */
	private void setupListeners() {
		// Set up listeners for all 8 slots
        for (int i = 0; i < 8; i++) {
        	avatarViews[i].setOnLongClickListener(new FavoriteLongClickListener(this, i));
        	avatarViews[i].setOnClickListener(new FavoriteClickListener(this, i));
        }
        
        // Default, all slot should be hidden
        hideAllSlots();
	}
	
	/**
	 * This method is being called when user clicking or long clicking on certain slot
	 * @param slotPosition the clicked slot position
	 */
	final void onCardClicked(int slotPosition) {
		
		// This lets slotPosition equal cards.size(), which is where showAddSlot puts the add
		// button, so the add branch below can be reached.
		if (slotPosition > cards.size()) return;
		
		// We need add a contact
		if (slotPosition == addSlotIndex) {
			this.showChannelChooser();
			
		} else {
			
			FavoriteCard card = cards.get(slotPosition);
			// phone holds one number, or several separated by "\n". For example, "mobile\nshort"
			// gives two choices.
			String[] numbers = card.phone.split("\n");
			
			if (numbers.length > 1) {
				new AlertDialog.Builder(activity)
					.setTitle("选择号码")
					.setItems(numbers, new FavoriteCallNumberListener(this, numbers))
					.setNegativeButton("取消", new NumberPickerCancelListener(this))
					.show();
			} else {
				Uri uri = Uri.parse("tel:" + numbers[0]);
	    		Intent in = new Intent(Intent.ACTION_CALL, uri);           
	    		startActivity(in);
			}
		}
	}
	
	/**
	 * This method is being called when user long clicking on certain slot
	 * @param index the clicked slot position
	 */
	final void showCardMenu(int index) {
		
		if (index >= cards.size()) return;
		
		FavoriteCard card = cards.get(index);
		// Only contact cards get this menu; cards with an empty flag and the manager card "M" are
		// skipped. A null flag counts as a contact card here.
		boolean isTel = ! ("".equals(card.flag) ||  "M".equals(card.flag));
		
		if (isTel) {
			
			String[] items = {"拨号", "拨打前编辑", "发送短信", "移除"};
			
			new AlertDialog.Builder(activity)
				.setTitle("操作")
				.setItems(items, new CardActionListener(this, card))
				.setNegativeButton("取消", new CardMenuCancelListener(this))
				.show();
		}
	}
	
	/**
	 * Hide all slots and hide cardContainer LinearLayout
	 */
	private void hideAllSlots() {
		
		cardContainer.setVisibility(View.GONE);
		
		for (int i = 0; i < 8; i++) {
			avatarViews[i].setVisibility(View.INVISIBLE);
        	nameViews[i].setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Show the card at this position in its slot
	 */
	final void showCard(int position) {
			
			// position must be a valid index into cards and below 8.
			FavoriteCard card = cards.get(position);
			nameViews[position].setText(card.name);
			avatarViews[position].setVisibility(View.VISIBLE);
        	nameViews[position].setVisibility(View.VISIBLE);
        	// Slots 4 to 7 sit inside cardContainer, so the container must be visible for them to
        	// show.
        	if(position >=4 ){
        		cardContainer.setVisibility(View.VISIBLE);
        	}
        	
        	// Only the first number is used to pick the fallback avatar.
        	String number = card.phone.split("\n")[0];
        	
			if ("E".equals(card.flag)) {
				
				// For "E" cards the id is looked up as a mobile number.
				HashMap<String, String> user = EntCardCache.findEntUserByMobile(context, card.id);
				if (user == null) {
					int emptyPicId = DisplayUtils.findAvatarResource(context, number);
					if (emptyPicId != -1) {
						avatarViews[position].setImageResource(emptyPicId);
					} else {
						avatarViews[position].setImageResource(R.drawable.li_ent_icon_default);
					}
				}
				else {
					imageLoader.a(avatarViews[position], Endpoints.joinCdnPath(user.get("user_face")));
				}
	        } else if ("L".equals(card.flag)) {
				Bitmap pic = ContactHelper.loadContactPhoto(context, card.photoId);
				if (pic != null) {
					avatarViews[position].setImageBitmap(pic);
				} else {
					avatarViews[position].setImageResource(R.drawable.li_ent_icon_default);
				}
			} else if ("M".equals(card.flag)) {
				avatarViews[position].setImageResource(R.drawable.fun_icon_service);
			} else if ("".equals(card.flag)) {
				avatarViews[position].setImageResource(R.drawable.bg_empty_card_cell);
			}
	}
	
	/**
	 * Shows the add button in the first free slot, if there is one.
	 */
	final void showAddSlot() {
		
		// The add button takes the first slot after the cards. With 8 cards there is no free slot,
		// so none is shown.
		addSlotIndex = cards.size();
		
		if (addSlotIndex <= 7) {
			nameViews[addSlotIndex].setText("添加收藏");
			avatarViews[addSlotIndex].setImageResource(R.drawable.bg_common_card_add);
			avatarViews[addSlotIndex].setVisibility(View.VISIBLE);
        	nameViews[addSlotIndex].setVisibility(View.VISIBLE);
        	if(addSlotIndex >= 4){
        		cardContainer.setVisibility(View.VISIBLE);
        	}
		}
	}
	
	/**
	 * This method is being called to show all available channels available for user to choose to add a favorite
	 */
	private void showChannelChooser() {
		
		String[] items = new String[]{"个人通信录", "单位通信录"};
		
		new AlertDialog.Builder(activity)
		.setTitle("选择通信录")
    	.setItems(items, new FavoriteTargetClickListener(this))
    	.setNegativeButton("取消", new DismissClickListener(this))
    	.show();
	}
	
	@Override
	public void onResume() {
		
		// The stored change date is compared with the last one seen, and the slots reload only
		// when it differs.
		long changeDate = preferences.getLong("p_favo_change_date", 0L);
		
		if (lastChangeDate != changeDate) {
			lastChangeDate = changeDate;
			this.refresh();
		}
		
		super.onResume();
	}
	
	final void loadCards() {
		
		ArrayList<HashMap<String, String>> list = FavoriteContacts.loadFavorites(context);
		// Favorites whose contact or card no longer exists are removed from storage during this
		// load.
		cards.clear();
		if (list != null && list.size() > 0) {
			for (HashMap<String, String> favo : list) {
				
				String flag = favo.get("flag");
				String id = favo.get("id");
				
				if ("E".equals(flag)) {
					
					HashMap<String, String> card = EntCardCache.findEntCardByMobile(context, id);

					if (card == null) {
						
						FavoriteContacts.removeFavorite(context, flag, id);
						continue;
					}
					else {
						FavoriteCard item = new FavoriteCard(this);
						// When is_show is "1", only short_code is shown. Otherwise the mobile is
						// shown, with the short code appended after "\n" if there is one.
						String is_show = card.get("is_show").toString();
						String short_code = card.get("short_code");
						item.flag = flag;
						item.id = id;
						item.name = card.get("card_name");
						if("1".equals(is_show)){
							item.phone = short_code;
						}else{
							// 判断是否有短号
							if(!"".equals(short_code)){
								item.phone = card.get("mobile")+"\n"+short_code;
							}else{
								item.phone = card.get("mobile");
							}
							
						}
						
						cards.add(item);
						
						// Send a message to UI thread to do the loading of picture
						Message msg = new Message();
						// what 1 with arg1 set to the index of the card just added, so the handler
						// can show that slot.
						msg.what = 1;
						msg.arg1 = cards.size() - 1;
						cardHandler.sendMessage(msg);
					}
				} else {

					HashMap<String, String> contact = ContactHelper.getContactById(context, id);
					if (contact == null) {
						// Contact no longer exists
						FavoriteContacts.removeFavorite(context, flag, id);
						continue;
					}
					
					FavoriteCard item = new FavoriteCard(this);
					item.flag = flag;
					item.id = id;
					item.name = contact.get("display_name");
					item.phone = contact.get("number");
					item.photoId = contact.get("photo_id");
					cards.add(item);
					
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = cards.size() - 1;
					cardHandler.sendMessage(msg);
				}
			}
		}
		
		try {
			// Any failure while reading the user leaves managerMobile empty, so no manager card is
			// added.
			managerMobile = UserInfoStore.getUser(context).getManagerMobile();
		} catch (Exception e) {
			e.printStackTrace();
			managerMobile = "";
		}
		
		managerCard.flag = "M";
		managerCard.id = "";
		managerCard.name = "客户经理";
		managerCard.phone = managerMobile;

		if ( !"".equals(managerMobile) && managerMobile != null) {
			
			// There are 8 card slots in total, the last favorite is removed to make room for the manager card
			if (cards.size() > 7) {
				if ("E".equals(cards.get(cards.size() - 1).flag)) {
					String number = cards.get(cards.size() - 1).phone.split("\n")[0];
					FavoriteContacts.removeFavorite(activity, cards.get(cards.size() - 1).flag, cards.get(cards.size() - 1).id);
				}
				else {
					FavoriteContacts.removeFavorite(activity, cards.get(cards.size() - 1).flag, cards.get(cards.size() - 1).id);
				}
				cards.remove(cards.size() - 1);
			}
			
			// The manager card is always the last card.
			cards.add(managerCard);
			
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = cards.size() - 1;
			cardHandler.sendMessage(msg);
			
		}
	}
	
	public void refresh() {
		
		if ( ! loading) {
			// All slots are hidden first; the load then shows each card again through cardHandler.
			this.hideAllSlots();
			FavoriteLoadTask task = new FavoriteLoadTask(this);
			task.execute("");
		}
	}
}

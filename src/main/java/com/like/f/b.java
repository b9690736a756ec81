package com.like.f;

/**
 * Holds distinct int constants listed by name; the values rise in declaration order, with gaps
 * between some neighbours.
 */
public final class b {

	public static final int action0 = 2131361838;
	public static final int action_bar = 2131361840;
	public static final int action_bar_activity_content = 2131361841;
	public static final int action_bar_container = 2131361842;
	public static final int action_bar_root = 2131361843;
	public static final int action_bar_spinner = 2131361844;
	public static final int action_bar_subtitle = 2131361845;
	public static final int action_bar_title = 2131361846;
	public static final int action_context_bar = 2131361848;
	public static final int action_divider = 2131361850;
	public static final int action_menu_divider = 2131361854;
	public static final int action_menu_presenter = 2131361855;
	public static final int action_mode_bar = 2131361856;
	public static final int action_mode_bar_stub = 2131361857;
	public static final int action_mode_close_button = 2131361858;
	public static final int activity_chooser_view_content = 2131361863;
	public static final int alertTitle = 2131361889;
	public static final int always = 2131361892;
	public static final int beginning = 2131361901;
	public static final int buttonPanel = 2131361919;
	public static final int cancel_action = 2131361924;
	public static final int checkbox = 2131361937;
	public static final int chronometer = 2131361941;
	/**
	 * Blank final with no inline value, so it must be assigned exactly once, in the static block.
	 * Unlike the fields with inline values, it is not a compile-time constant: other classes read
	 * it at run time instead of copying the number, and it cannot be a switch case label.
	 */
	public static final int circle;
	public static final int collapseActionView = 2131361948;
	public static final int contentPanel = 2131361955;
	public static final int custom = 2131361969;
	public static final int customPanel = 2131361970;
	public static final int decor_content_parent = 2131361980;
	public static final int default_activity_button = 2131361981;
	public static final int disableHome = 2131361991;
	/**
	 * Assigned in the static block like circle, so it is not inlined into other classes either.
	 */
	public static final int dots;
	public static final int edit_query = 2131362001;
	public static final int end = 2131362002;
	public static final int end_padder = 2131362003;
	public static final int expand_activities_button = 2131362010;
	public static final int expanded_menu = 2131362011;
	public static final int home = 2131362040;
	public static final int homeAsUp = 2131362041;
	/**
	 * Also assigned in the static block; it is not a compile-time constant.
	 */
	public static final int icon;
	public static final int ifRoom = 2131362045;
	public static final int image = 2131362046;
	public static final int info = 2131362061;
	public static final int line1 = 2131362079;
	public static final int line3 = 2131362080;
	public static final int listMode = 2131362083;
	public static final int list_item = 2131362084;
	public static final int media_actions = 2131362097;
	public static final int middle = 2131362103;
	public static final int multiply = 2131362132;
	public static final int never = 2131362156;
	public static final int none = 2131362161;
	public static final int normal = 2131362162;
	public static final int parentPanel = 2131362178;
	public static final int progress_circular = 2131362191;
	public static final int progress_horizontal = 2131362193;
	public static final int radio = 2131362194;
	public static final int screen = 2131362222;
	public static final int scrollIndicatorDown = 2131362224;
	public static final int scrollIndicatorUp = 2131362225;
	public static final int scrollView = 2131362226;
	public static final int search_badge = 2131362228;
	public static final int search_bar = 2131362229;
	public static final int search_button = 2131362230;
	public static final int search_close_btn = 2131362231;
	public static final int search_edit_frame = 2131362232;
	public static final int search_go_btn = 2131362233;
	public static final int search_mag_icon = 2131362234;
	public static final int search_plate = 2131362235;
	public static final int search_src_text = 2131362236;
	public static final int search_voice_btn = 2131362237;
	public static final int select_dialog_listview = 2131362238;
	public static final int shortcut = 2131362244;
	public static final int showCustom = 2131362245;
	public static final int showHome = 2131362246;
	public static final int showTitle = 2131362247;
	public static final int spacer = 2131362256;
	public static final int split_action_bar = 2131362257;
	public static final int src_atop = 2131362260;
	public static final int src_in = 2131362261;
	public static final int src_over = 2131362262;
	public static final int status_bar_latest_event_content = 2131362266;
	public static final int submit_area = 2131362279;
	public static final int tabMode = 2131362286;
	public static final int text = 2131362299;
	public static final int text2 = 2131362301;
	public static final int textSpacerNoButtons = 2131362305;
	public static final int time = 2131362315;
	public static final int title = 2131362316;
	public static final int title_template = 2131362319;
	public static final int topPanel = 2131362323;
	public static final int up = 2131362363;
	public static final int useLogo = 2131362364;
	public static final int withText = 2131362377;
	public static final int wrap_content = 2131362379;

	static {
		// Runs once, when the class initializes. Each blank final must be assigned here exactly
		// once, or compilation fails. The values still follow the rising order: circle 2131361942
		// falls between chronometer 2131361941 and collapseActionView 2131361948.
		circle = 2131361942;
		dots = 2131361994;
		icon = 2131362043;
	}
}

package com.teldato.photolab.beautyplus.photoeditor;

public final class R {
    private R() {}

    public static final class anim {
        public static final int hold_act = 2130837533;
        public static final int scale_down = 2130837549;
        public static final int scale_up = 2130837550;
        public static final int slide_in = 2130837551;
        public static final int slide_out = 2130837552;
        public static final int zoom_in = 2130837553;
        private anim() {}
    }

    public static final class attr {
        public static final int Color = 2130903040;
        public static final int ID = 2130903045;
        public static final int view_type = 2130904339;
        private attr() {}
    }

    public static final class color {
        public static final int BackgroundCardColor = 2131034112;
        public static final int ad_bg = 2131034140;
        public static final int ad_bg_color = 2131034141;
        public static final int bg_color = 2131034148;
        public static final int black = 2131034149;
        public static final int black_trans = 2131034150;
        public static final int blacktransper22 = 2131034151;
        public static final int colorAccent = 2131034170;
        public static final int colorPrimary = 2131034171;
        public static final int colorPrimaryDark = 2131034172;
        public static final int colorRating = 2131034173;
        public static final int done = 2131034227;
        public static final int icon = 2131034241;
        public static final int isocolorcode = 2131034242;
        public static final int shimmerColor = 2131034913;
        public static final int trans_white_light = 2131034923;
        public static final int transparent = 2131034924;
        public static final int trycolor = 2131034925;
        public static final int white = 2131034926;
        public static final int white_trans_light = 2131034927;
        public static final int whitetransper = 2131034928;
        private color() {}
    }

    public static final class dimen {
        public static final int bottomTextMargin = 2131100390;
        public static final int fab_margin = 2131100455;
        public static final int rel_width_bottom = 2131101119;
        private dimen() {}
    }

    public static final class drawable {
        public static final int ads_background = 2131165307;
        public static final int back = 2131165310;
        public static final int beauty = 2131165311;
        public static final int bkgd = 2131165312;
        public static final int blue = 2131165313;
        public static final int blur = 2131165314;
        public static final int border = 2131165315;
        public static final int button_cancel_bg = 2131165324;
        public static final int button_click = 2131165325;
        public static final int camera = 2131165326;
        public static final int camera_icon = 2131165327;
        public static final int camera_shild = 2131165328;
        public static final int container_dropshadow = 2131165348;
        public static final int crp_filp_v = 2131165349;
        public static final int crp_flip_h = 2131165350;
        public static final int delete_icon = 2131165351;
        public static final int delete_presed = 2131165352;
        public static final int delete_unpresed = 2131165353;
        public static final int dialog_background = 2131165359;
        public static final int downloadarrow = 2131165361;
        public static final int emboss = 2131165362;
        public static final int empty_place = 2131165363;
        public static final int exposure = 2131165364;
        public static final int folder_icon = 2131165365;
        public static final int gallery = 2131165366;
        public static final int gamma = 2131165367;
        public static final int gray = 2131165373;
        public static final int green = 2131165374;
        public static final int hair_samp = 2131165375;
        public static final int haze = 2131165376;
        public static final int home = 2131165377;
        public static final int hue = 2131165378;
        public static final int ic_add = 2131165379;
        public static final int ic_add_text = 2131165380;
        public static final int ic_addon = 2131165381;
        public static final int ic_back_24dp = 2131165383;
        public static final int ic_baseline_privacy = 2131165384;
        public static final int ic_baseline_settings = 2131165385;
        public static final int ic_baseline_share = 2131165386;
        public static final int ic_baseline_star = 2131165387;
        public static final int ic_c1 = 2131165388;
        public static final int ic_c2 = 2131165389;
        public static final int ic_c3 = 2131165390;
        public static final int ic_c4 = 2131165391;
        public static final int ic_c5 = 2131165392;
        public static final int ic_c6 = 2131165393;
        public static final int ic_c7 = 2131165394;
        public static final int ic_close_new = 2131165403;
        public static final int ic_close_white_18dp = 2131165404;
        public static final int ic_color_hair = 2131165405;
        public static final int ic_crop = 2131165406;
        public static final int ic_delete = 2131165407;
        public static final int ic_filter = 2131165408;
        public static final int ic_flip_white_18dp = 2131165409;
        public static final int ic_gallery = 2131165410;
        public static final int ic_home_camera = 2131165411;
        public static final int ic_home_creation = 2131165412;
        public static final int ic_home_gallery = 2131165413;
        public static final int ic_launcher = 2131165415;
        public static final int ic_launcher_background = 2131165416;
        public static final int ic_launcher_foreground = 2131165417;
        public static final int ic_next = 2131165425;
        public static final int ic_ok = 2131165426;
        public static final int ic_opacity = 2131165427;
        public static final int ic_pp = 2131165428;
        public static final int ic_preview = 2131165429;
        public static final int ic_rotate_new = 2131165430;
        public static final int ic_save = 2131165431;
        public static final int ic_scale_white_18dp = 2131165432;
        public static final int ic_smoothning = 2131165434;
        public static final int ic_sticker = 2131165435;
        public static final int icon = 2131165436;
        public static final int invert = 2131165438;
        public static final int lookup = 2131165439;
        public static final int lookup_amatorka = 2131165440;
        public static final int mono = 2131165463;
        public static final int object = 2131165515;
        public static final int original = 2131165518;
        public static final int red = 2131165519;
        public static final int redo = 2131165520;
        public static final int redo_u = 2131165521;
        public static final int round = 2131165522;
        public static final int rounded_corner_left = 2131165523;
        public static final int sepia = 2131165524;
        public static final int share_icon = 2131165525;
        public static final int share_presed = 2131165526;
        public static final int share_unpresed = 2131165527;
        public static final int sharpen = 2131165528;
        public static final int shield_icon = 2131165529;
        public static final int sketch = 2131165530;
        public static final int splash = 2131165531;
        public static final int st_opacity = 2131165533;
        public static final int undo = 2131165537;
        public static final int undo_u = 2131165538;
        public static final int vignette = 2131165539;
        private drawable() {}
    }

    public static final class font {
        public static final int font = 2131230720;
        private font() {}
    }

    public static final class id {
        public static final int action_settings = 2131296339;
        public static final int ad = 2131296343;
        public static final int adLyt = 2131296344;
        public static final int adView = 2131296345;
        public static final int ad_advertiser = 2131296346;
        public static final int ad_app_icon = 2131296347;
        public static final int ad_body = 2131296348;
        public static final int ad_call_to_action = 2131296349;
        public static final int ad_dialog = 2131296350;
        public static final int ad_headline = 2131296351;
        public static final int ad_price = 2131296353;
        public static final int ad_stars = 2131296354;
        public static final int ad_store = 2131296355;
        public static final int ad_view_container = 2131296356;
        public static final int appBarLayout = 2131296369;
        public static final int background1 = 2131296379;
        public static final int backgroundlayout2 = 2131296380;
        public static final int bbb = 2131296383;
        public static final int bl = 2131296388;
        public static final int bottmomlayout = 2131296391;
        public static final int bottomLinear = 2131296393;
        public static final int bottomlayout = 2131296395;
        public static final int bottomstickerlayout = 2131296396;
        public static final int brightnessBar = 2131296401;
        public static final int btnShowOriginal = 2131296407;
        public static final int btn_16_9 = 2131296408;
        public static final int btn_1_1 = 2131296409;
        public static final int btn_3_4 = 2131296410;
        public static final int btn_4_3 = 2131296411;
        public static final int btn_9_16 = 2131296412;
        public static final int btn_camera = 2131296413;
        public static final int btn_filter = 2131296414;
        public static final int btn_fit_img = 2131296415;
        public static final int btn_free = 2131296416;
        public static final int btn_gallery = 2131296417;
        public static final int btn_img_picker = 2131296418;
        public static final int btn_mycreation = 2131296419;
        public static final int btn_save = 2131296420;
        public static final int btn_smoothning = 2131296421;
        public static final int btn_sticker = 2131296422;
        public static final int card = 2131296427;
        public static final int categoryimg = 2131296429;
        public static final int clipart = 2131296447;
        public static final int colorRecyclerView = 2131296451;
        public static final int color_tv = 2131296452;
        public static final int cropImageView = 2131296465;
        public static final int crop_apply = 2131296466;
        public static final int crop_rel = 2131296467;
        public static final int del = 2131296479;
        public static final int done = 2131296497;
        public static final int exit = 2131296521;
        public static final int filterClose = 2131296530;
        public static final int filterDone = 2131296531;
        public static final int filter_recycleview = 2131296532;
        public static final int filter_rel = 2131296533;
        public static final int flipHorizontal = 2131296542;
        public static final int flipVertical = 2131296543;
        public static final int frame_rel = 2131296547;
        public static final int gallery = 2131296551;
        public static final int grid_img = 2131296562;
        public static final int h_scale = 2131296566;
        public static final int h_scale2 = 2131296567;
        public static final int hair_styleImage = 2131296568;
        public static final int header = 2131296569;
        public static final int headerLayout = 2131296570;
        public static final int homeCameraButton = 2131296577;
        public static final int homeGalleryButton = 2131296578;
        public static final int image = 2131296588;
        public static final int imageREDO = 2131296589;
        public static final int imageUNDO = 2131296590;
        public static final int imageView = 2131296591;
        public static final int imageViewSettings = 2131296592;
        public static final int info_txt = 2131296597;
        public static final int iv_back = 2131296602;
        public static final int iv_share = 2131296603;
        public static final int kkk = 2131296606;
        public static final int l2m = 2131296607;
        public static final int large = 2131296609;
        public static final int linear = 2131296618;
        public static final int linearLayoutEditorContent = 2131296619;
        public static final int linearLayoutPrivacy = 2131296620;
        public static final int linearLayoutRate = 2131296621;
        public static final int loading = 2131296624;
        public static final int mainLay = 2131296626;
        public static final int mainLyt = 2131296627;
        public static final int mainimgeviw = 2131296628;
        public static final int media_view = 2131296654;
        public static final int medium = 2131296655;
        public static final int middle = 2131296657;
        public static final int native_bottom = 2131296691;
        public static final int next = 2131296702;
        public static final int opacity_seekbar_layout = 2131296718;
        public static final int pager = 2131296737;
        public static final int parentLyt = 2131296740;
        public static final int preViewImage = 2131296752;
        public static final int preViewImagen = 2131296753;
        public static final int progresbar = 2131296756;
        public static final int progressrel = 2131296760;
        public static final int reDo = 2131296769;
        public static final int recycleImage = 2131296771;
        public static final int recyclerView = 2131296772;
        public static final int recyclerViewLayout = 2131296773;
        public static final int rel1 = 2131296774;
        public static final int rel_btn_filter = 2131296775;
        public static final int rel_btn_img_picker = 2131296776;
        public static final int rel_btn_smoothning = 2131296777;
        public static final int rel_btn_sticker = 2131296778;
        public static final int rel_rotate = 2131296779;
        public static final int rel_save = 2131296780;
        public static final int relativeLayoutAbout = 2131296781;
        public static final int rotate = 2131296791;
        public static final int sacle = 2131296795;
        public static final int shimmerViewContainer = 2131296822;
        public static final int small = 2131296833;
        public static final int smoothingBar = 2131296834;
        public static final int spin_kit = 2131296842;
        public static final int stickAdd = 2131296859;
        public static final int stickColor = 2131296860;
        public static final int stickHair = 2131296861;
        public static final int stickOpacity = 2131296862;
        public static final int stickdone = 2131296863;
        public static final int stickerOperationLayout = 2131296864;
        public static final int sticker_img = 2131296865;
        public static final int stickercategoryrecycleview = 2131296866;
        public static final int stickerlayout = 2131296867;
        public static final int stickerrecycleview = 2131296868;
        public static final int timer = 2131296907;
        public static final int tips = 2131296908;
        public static final int title = 2131296909;
        public static final int toolbar = 2131296913;
        public static final int top = 2131296914;
        public static final int txt_effect = 2131296929;
        public static final int unDo = 2131296930;
        public static final int v_scale = 2131296936;
        public static final int v_scale2 = 2131296937;
        public static final int view = 2131296940;
        public static final int viewControl = 2131296941;
        private id() {}
    }

    public static final class layout {
        public static final int act_main_new = 2131492892;
        public static final int act_skin_smoothing = 2131492893;
        public static final int act_sticker_operation = 2131492894;
        public static final int activity_main = 2131492895;
        public static final int activity_permission = 2131492896;
        public static final int activity_polish_settings = 2131492897;
        public static final int activity_splash = 2131492898;
        public static final int activity_start = 2131492899;
        public static final int activity_start_new = 2131492900;
        public static final int ad_dialog = 2131492901;
        public static final int ad_medium = 2131492902;
        public static final int ad_small = 2131492903;
        public static final int ad_unified = 2131492904;
        public static final int ad_unified_fix = 2131492905;
        public static final int admob_banner_layout = 2131492906;
        public static final int camera_permission = 2131492910;
        public static final int color_adapter_item = 2131492911;
        public static final int content_main = 2131492912;
        public static final int crop_fragment = 2131492913;
        public static final int grid_itemview = 2131492935;
        public static final int image_sticker = 2131492936;
        public static final int itemview_pager = 2131492939;
        public static final int larger_dialog_layout = 2131492940;
        public static final int myphotosactivtiy = 2131492992;
        public static final int previewactivtiy = 2131493000;
        public static final int recycle_effect_img = 2131493001;
        public static final int single_line_adapter_item = 2131493006;
        public static final int stickeradapter = 2131493007;
        public static final int stickercategory = 2131493008;
        private layout() {}
    }

    public static final class menu {
        public static final int menu_main = 2131623936;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;
        private mipmap() {}
    }

    public static final class string {
        public static final int Spapp_name = 2131820544;
        public static final int accessories = 2131820572;
        public static final int action_settings = 2131820573;
        public static final int ad = 2131820574;
        public static final int ad_attribution = 2131820575;
        public static final int app_id = 2131820578;
        public static final int app_name = 2131820579;
        public static final int assets_abs = 2131820581;
        public static final int assets_arms = 2131820582;
        public static final int assets_beard = 2131820583;
        public static final int assets_chest = 2131820584;
        public static final int assets_goggles = 2131820585;
        public static final int assets_hairstyle = 2131820586;
        public static final int assets_hats = 2131820587;
        public static final int assets_mustache = 2131820588;
        public static final int assets_tattoo = 2131820589;
        public static final int assets_tie = 2131820590;
        public static final int back = 2131820591;
        public static final int banner_id = 2131820592;
        public static final int beauty = 2131820593;
        public static final int britness = 2131820600;
        public static final int cancel = 2131820608;
        public static final int contract = 2131820631;
        public static final int crop = 2131820633;
        public static final int df = 2131820634;
        public static final int discard_btn = 2131820635;
        public static final int discard_msg = 2131820636;
        public static final int face_error = 2131820642;
        public static final int filter = 2131820646;
        public static final int gallery = 2131820647;
        public static final int grain = 2131820648;
        public static final int hair = 2131820649;
        public static final int hue = 2131820651;
        public static final int image = 2131820653;
        public static final int interstitial_ad = 2131820654;
        public static final int later = 2131820656;
        public static final int loading = 2131820657;
        public static final int loading1 = 2131820658;
        public static final int native_id = 2131820761;
        public static final int nf = 2131820763;
        public static final int no_image = 2131820764;
        public static final int now = 2131820768;
        public static final int opacity = 2131820777;
        public static final int open = 2131820778;
        public static final int open_ad = 2131820779;
        public static final int policy = 2131820785;
        public static final int rate = 2131820786;
        public static final int rate_msg = 2131820787;
        public static final int redo_msg = 2131820788;
        public static final int saturation = 2131820796;
        public static final int save_msg = 2131820797;
        public static final int share = 2131820802;
        public static final int temperature = 2131820806;
        public static final int undo_msg = 2131820807;
        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 2131886091;
        public static final int AppTheme_AdAttribution = 2131886092;
        public static final int AppTheme_AppBarOverlay = 2131886093;
        public static final int AppTheme_NoActionBar = 2131886094;
        public static final int AppTheme_PopupOverlay = 2131886095;
        public static final int AppTheme_WhiteAccent = 2131886096;
        public static final int Theme_Rating = 2131886764;
        public static final int TransDialog = 2131886879;
        private style() {}
    }

    public static final class styleable {
        public static final int IM_Color = 0;
        public static final int IM_ID = 1;
        public static final int NativeAdView_view_type = 0;
        public static final int[] IM = {
            2130903040, 2130903045
        };
        public static final int[] NativeAdView = {
            2130904339
        };

        private styleable() {}
    }

    public static final class xml {
        public static final int file_paths = 2132017152;
        public static final int network_security_config = 2132017155;
        private xml() {}
    }
}

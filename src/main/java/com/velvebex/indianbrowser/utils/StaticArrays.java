/*
 * Holds the app's fixed lookup tables as public static arrays read directly by other classes.
 * Several come in index-aligned pairs, so one position picks matching entries from both arrays:
 * menu_names with menu_icons, fileManagerNames with fileManagerIcons, search_source_url with
 * search_source_icon, and newsicon with englishNewsUrl. The drawable entries are resource IDs from
 * the generated R class, not images.
 */
package com.velvebex.indianbrowser.utils;

import com.velvebex.indianbrowser.R;

public class StaticArrays {
    /**
     * Not final, so other code can reassign this array. Its 12 labels line up by position with
     * menu_icons, so index 9 pairs "Incogonito" with R.drawable.spyoff.
     */
    public static String[] menu_names = {"Home", "Bookmark", "History", "Share", "Setting", "Desktop View", "Clear Data", "Download", "Full Screen on", "Incogonito", "Reader Mode", "Rate Us"};
    public static int[] menu_icons = {R.drawable.homepage, R.drawable.addtobookmark, R.drawable.history, R.drawable.share, R.drawable.settings, R.drawable.desktop, R.drawable.cleardata, R.drawable.download, R.drawable.fullscreen, R.drawable.spyoff, R.drawable.nightmode, R.drawable.rateus};
    /**
     * Six icons in the same order as the six englishNewsUrl entries, so one index gives both a
     * logo and its site.
     */
    public static int[] newsicon = {R.drawable.toi, R.drawable.hindustantimes, R.drawable.indianexpress, R.drawable.thehindu, R.drawable.dc, R.drawable.dna};
    /**
     * Six entries, index-aligned with fileManagerNames; index 4 pairs R.drawable.zip with "Zip".
     */
    public static final int[] fileManagerIcons = {R.drawable.music, R.drawable.images, R.drawable.video, R.drawable.document, R.drawable.zip, R.drawable.other};
    public static final String[] fileManagerNames = {"Music", "Images", "Video", "Document", "Zip", "Others"};
    /**
     * Each regional news list has six home-page URLs, the same length as newsicon.
     */
    public static final String[] englishNewsUrl ={"http://m.timesofindia.com/",
            "http://m.hindustantimes.com/",
            "http://indianexpress.com/",
            "http://www.thehindu.com/",
            "http://deccanchronicle.com/",
            "http://dnaindia.com/"
    };
    public static final String[] tamilhNewsUrl ={"http://www.dinakaran.com/",
            "http://tamil.thehindu.com/",
            "http://www.dailythanthi.com/",
            "http://www.maalaimalar.com/",
            "http://tm.dinakaran.com/",
            "http://www.tamilguardian.com/"
    };
    public static final String[] hindiNewsUrl ={  "http://m.jagran.com/",
            "http://m.bhaskar.com/",
            "http://m.livehindustan.com/",
            "http://www.amarujala.com/",
            "http://m.navbharattimes.indiatimes.com/",
            "http://m.prabhatkhabar.com/"};
    public static final String[] bengalihNewsUrl ={ "http://www.anandabazar.com/",
            "http://www.bartamanpatrika.com/",
            "http://www.aajkaal.in/",
            "http://www.bhorerkagoj.net/",
            "http://www.amadershomoy.biz/",
            "https://www.jugantor.com/"};

    /**
     * Entries are used as written: three carry an https scheme and "mail.yahoo.com" has none.
     */
    public static final String[] popular_url = {"https://m.facebook.com",
            "https://mobile.twitter.com",
            "mail.yahoo.com",
            "https://in.linkedin.com"
           };
    /**
     * Each URL ends just before a query parameter's value, so a search term is joined by appending
     * it to the end; the ten entries line up with search_source_icon.
     */
    public static final String[] search_source_url = {
            "https://www.google.co.in/search?q=",
            "https://in.search.yahoo.com/search?p=",
            "https://www.bing.com/search?q=",
            "https://en.wikipedia.org/w/index.php?title=Special:Search&search=",
            "https://www.youtube.com/results?search_query=",
            "https://torrentz2.eu/search?f=",
            "https://www.amazon.in/s/ref=nb_sb_noss_2?url=search-alias%3Daps&field-keywords=",
            "https://www.flipkart.com/search?q=",
            "http://www.shopclues.com/search?q=",
            "https://play.google.com/store/search?q="
    };

    public static final int[] search_source_icon = {
            R.drawable.google_serach,
            R.drawable.yahoo_search,
            R.drawable.bing_search,
            R.drawable.wikipedia_search,
            R.drawable.youtube_search,
            R.drawable.torrent_search,
            R.drawable.amazon_search,
            R.drawable.flipkart_search,
            R.drawable.shopclues_search,
            R.drawable.playstore_search
    };
    /**
     * Fifteen hyphenated identifiers held as plain strings. Not final, so the array can be
     * reassigned.
     */
    public static String[] newsSource = {"the-hindu", "the-times-of-india","google-news","bbc-sport","abc-news-au","cnbc","al-jazeera-english",
                                            "financial-times", "espn", "national-geographic","the-new-york-times","the-washington-post",
                                            "the-huffington-post","reuters","usa-today"};

}

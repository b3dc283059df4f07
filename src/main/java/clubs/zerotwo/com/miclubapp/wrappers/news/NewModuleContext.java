package clubs.zerotwo.com.miclubapp.wrappers.news;

import clubs.zerotwo.com.miclubapp.wrappers.publicsection.news.ClubPublicNews;

import java.util.List;

/**
 * Process-wide state of the news module shared by its screens: the news list that the detail
 * pages through.
 */
public class NewModuleContext {

    private static NewModuleContext instance;

    private List<ClubPublicNews> publicNews;

    protected NewModuleContext() {
    }

    public static NewModuleContext getInstance() {
        if (instance == null) {
            instance = new NewModuleContext();
        }
        return instance;
    }

    public List<ClubPublicNews> getPublicNews() {
        return publicNews;
    }

    public void setPublicNews(List<ClubPublicNews> publicNews) {
        this.publicNews = publicNews;
    }

}

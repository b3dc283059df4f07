package clubs.zerotwo.com.miclubapp.managers;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The club's own texts for its screens: the server's labels reply is kept in a file, and each
 * text is read by module and key ({"data": {"Movilidad": {"ConfirmMessage": "..."}}}).
 */
public class LabelManager {

    private static final String FILE_NAME = "labels.json";
    private static LabelManager instance;

    public static LabelManager getInstance() {
        if (instance == null)
            instance = new LabelManager();
        return instance;
    }

    public void saveFile(Context context, String response) {
        try {
            Files.write(new File(context.getFilesDir(), FILE_NAME).toPath(), response.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Without the file the screens keep their own texts.
        }
    }

    /**
     * The text, or "" when no labels were saved or the module has no such key.
     */
    public String getStringKey(Context context, String module, String key) {
        try {
            File file = new File(context.getFilesDir(), FILE_NAME);
            if (!file.exists()) return "";
            JsonNode data = new ObjectMapper().readTree(file).path("data");
            if (data.isArray()) data = data.path(0);
            return data.path(module).path(key).asText("");
        } catch (Exception e) {
            return "";
        }
    }
}

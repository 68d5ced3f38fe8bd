/*
 * Static holder; the tests build the save folder from its field.
 */
package elsadex.firetextphotoframe;

public class Utility {
    /**
     * Folder under external storage that saved pictures go into.
     */
    public static String Edit_Folder_name = "FireTextPhotoFrame";
}

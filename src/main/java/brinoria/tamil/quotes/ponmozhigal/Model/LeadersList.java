package brinoria.tamil.quotes.ponmozhigal.Model;

/**
 * One person in a quote row: display name, image name ("x.webp"), quote count and person id.
 */
public class LeadersList {
    private final String name;
    private final String image;
    private final int count;
    private final String id;

    public LeadersList(String name, String image, int count) {
        this(name, image, count, null);
    }

    public LeadersList(String name, String image, int count, String id) {
        this.name = name;
        this.image = image;
        this.count = count;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getCount() {
        return count;
    }

    public String getId() {
        return id;
    }
}

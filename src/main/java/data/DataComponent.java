package data;

/**
 * The data layer as the presenters see it.
 */
public interface DataComponent {
}

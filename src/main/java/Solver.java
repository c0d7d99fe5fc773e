import java.util.Random;

public final class Solver {
    public Random random = new Random();

    // a random int from min up to but not including max
    public final int nextValue(int min, int max) {
        // max must exceed min, because nextInt throws when its bound is zero or negative.
        return min + random.nextInt(max - min);
    }
}

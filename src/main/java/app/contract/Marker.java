package app.contract;

// Интерфейс-маркер
public interface Marker {
}

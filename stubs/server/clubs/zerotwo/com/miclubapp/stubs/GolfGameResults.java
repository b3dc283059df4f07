// Stand-in for the club's web service: the golf games' hits and results, worked out from the hits
// the stand-in holds (none are written in by hand). JDK only; ClubStandInServer calls it.
package clubs.zerotwo.com.miclubapp.stubs;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The golf game reads that the club's server computes, for a game (IDJuegoGolf) whose course holes
 * (Hoyos: Par, SubIndice) and groups of players (Grupos, Participantes with Handicap) are in
 * data/actions/getjuegogolf.json and whose formats are getjuegogolfconfigurado.json's FormatosJuego
 * (for a game that agregarjuegogolf kept, those it posted), each over its kind in
 * getformatosjuegosgolf (Tipo, NombreFormatoJuego) and numbered (IDPartida) where it has no number:
 * <ul>
 * <li>getjuegogolf, for a game that agregarjuegogolf kept (see keptGame);</li>
 * <li>getgolpesjuegogolf: the hits of data/actions/getgolpesjuegogolf.json with those that
 * setgolpesjuegogolf posted since (data/posted/setgolpesjuegogolf.json) over them, and each
 * player's gross score to par (Promedios);</li>
 * <li>getjuegogolfresultadogeneral: the game's formats;</li>
 * <li>getjuegogolfresultadoformatojuego: a format's table (individual: each player; grupal: each
 * group; sub_grupal: each sub-group; a team's hole is the sum of its best N net results,
 * against par x N: N is NumeroDeResultados, 1 with UsarMejorBolaDelGrupo, otherwise all its
 * players), ordered by score to par, or for a format whose kind is PorPuntos by Stableford points
 * (2 + par - net a hole, not below 0), most points first;</li>
 * <li>getresultadoformatojuegoindividualversus and getdetallejuegoindividualvs: the VS formats'
 * net medal and net match cards and the hole by hole detail of one.</li>
 * </ul>
 * Handicap strokes: the player's handicap times PorcentajeHandicap, given one a hole from the
 * hardest hole (the lowest SubIndice among the game's holes) on; in a VS with MenorHandicapBajaCero
 * the lower one plays off zero.
 */
final class GolfGameResults {

    private static final String COLOR_PLAYER1 = "#66CDD1", COLOR_PLAYER2 = "#C8BADE";
    private static final String TEXT_PLAYER1 = "#00838F", TEXT_PLAYER2 = "#5E35B1";
    private static final String UNDER_PAR = "#D32F2F", OVER_PAR = "#1565C0", BLACK = "#000000";

    private final Path data;
    private final String idGame;
    private final List<Integer> par = new ArrayList<>(), index = new ArrayList<>();
    private final Map<String, Map<?, ?>> players = new LinkedHashMap<>();
    private final List<Map<?, ?>> groups = new ArrayList<>();
    private final Map<String, Map<Integer, Integer>> hits = new HashMap<>();

    private GolfGameResults(Path data, String idGame, Map<?, ?> game) throws IOException {
        this.data = data;
        this.idGame = idGame;
        for (Object h : list(game.get("Hoyos"))) {
            par.add(num(((Map<?, ?>) h).get("Par"), 4));
            index.add(num(((Map<?, ?>) h).get("SubIndice"), par.size()));
        }
        for (Object g : list(game.get("Grupos"))) {
            groups.add((Map<?, ?>) g);
            for (Object p : list(((Map<?, ?>) g).get("Participantes")))
                players.put(str(((Map<?, ?>) p).get("IDJugador")), (Map<?, ?>) p);
        }
        Map<?, ?> base = byId(data, "getgolpesjuegogolf", idGame);
        if (base != null) addHits(base.get("Golpes"));
        Path posted = data.resolve("posted").resolve("setgolpesjuegogolf.json");
        if (Files.exists(posted))
            for (Object p : list(read(posted)))
                if (idGame.equals(str(((Map<?, ?>) p).get("IDJuegoGolf"))))
                    addHits(ClubStandInServer.Json.parse(String.valueOf(str(((Map<?, ?>) p).get("Golpes")))));
    }

    /** The data of a computed action, or null when the action is not one of them or its game is unknown. */
    static Object answer(String action, Map<String, Object> f, Path data) throws IOException {
        if (!List.of("getjuegogolf", "getgolpesjuegogolf", "getjuegogolfresultadogeneral", "getjuegogolfresultadoformatojuego",
                "getresultadoformatojuegoindividualversus", "getdetallejuegoindividualvs").contains(action)) return null;
        String id = str(f.get("IDJuegoGolf"));
        Map<?, ?> game = byId(data, "getjuegogolf", id);
        if (game == null) game = keptGame(data, id);
        if (game == null || action.equals("getjuegogolf") && byId(data, "getjuegogolf", id) != null) return null;
        if (action.equals("getjuegogolf")) return game;
        GolfGameResults g = new GolfGameResults(data, id, game);
        switch (action) {
            case "getgolpesjuegogolf":
                return g.hitsAndAverages();
            case "getjuegogolfresultadogeneral": {
                List<Object> formats = new ArrayList<>();
                for (Map<?, ?> format : g.formats())
                    formats.add(map("IDFormatoJuego", format.get("IDFormatoJuego"), "NombreFormatoJuego", format.get("NombreFormatoJuego"),
                            "Tipo", format.get("Tipo"), "IDPartida", format.get("IDPartida")));
                return map("FormatosJuego", formats);
            }
            case "getjuegogolfresultadoformatojuego": {
                Map<?, ?> format = g.format(str(f.get("IDFormatoJuego")), str(f.get("IDPartida")));
                return format == null ? null : map("IDJuegoGolf", id, "IDFormatoJuego", format.get("IDFormatoJuego"),
                        "Nombre", format.get("NombreFormatoJuego"), "TablaPuntaje", g.table(format));
            }
            case "getresultadoformatojuegoindividualversus": {
                List<Object> cards = new ArrayList<>();
                for (Object ids : list(ClubStandInServer.Json.parse(String.valueOf(str(f.get("FormatosJuego")))))) {
                    Map<?, ?> format = g.format(str(((Map<?, ?>) ids).get("IDFormatoJuego")), str(((Map<?, ?>) ids).get("IDPartida")));
                    if (format != null) cards.add(g.versus(format));
                }
                return cards;
            }
            default: {
                Map<?, ?> format = g.format(str(f.get("IDFormatoJuego")), str(f.get("IDPartida")));
                return format == null ? null : g.versusDetail(format);
            }
        }
    }

    // ---- hits ----

    private void addHits(Object list) {
        for (Object o : list(list)) {
            Map<?, ?> hit = (Map<?, ?>) o;
            Map<Integer, Integer> of = hits.computeIfAbsent(str(hit.get("IDJugador")), k -> new HashMap<>());
            int hole = num(hit.get("Hoyo"), 0), n = num(hit.get("NumeroGolpes"), 0);
            if (n > 0) of.put(hole, n);
            else of.remove(hole);
        }
    }

    private Integer gross(String player, int hole) {
        Map<Integer, Integer> of = hits.get(player);
        return of == null ? null : of.get(hole);
    }

    private Map<String, Object> hitsAndAverages() {
        List<Object> all = new ArrayList<>(), averages = new ArrayList<>();
        for (String player : players.keySet()) {
            int toPar = 0;
            boolean played = false;
            for (int hole = 1; hole <= par.size(); hole++) {
                Integer n = gross(player, hole);
                if (n == null) continue;
                all.add(map("Hoyo", String.valueOf(hole), "IDJugador", player, "NumeroGolpes", String.valueOf(n)));
                toPar += n - par.get(hole - 1);
                played = true;
            }
            if (played) averages.add(map("IDJugador", player, "Promedio", toPar(toPar), "ColorPromedio", toPar < 0 ? UNDER_PAR : BLACK));
        }
        return map("Golpes", all, "Promedios", averages);
    }

    // ---- formats ----

    @SuppressWarnings("unchecked")
    private List<Map<?, ?>> formats() throws IOException {
        List<Map<?, ?>> formats = new ArrayList<>();
        Map<?, ?> config = byId(data, "getjuegogolfconfigurado", idGame);
        if (config == null) config = find(entries(data, "getjuegosgolfjuegoactivo"), "IDJuegoGolf", idGame);
        List<Object> kinds = new ArrayList<>();
        for (Object c : entries(data, "getformatosjuegosgolf")) kinds.addAll(list(((Map<?, ?>) c).get("FormatosJuego")));
        if (config != null) for (Object o : list(config.get("FormatosJuego"))) {
            Map<?, ?> kind = find(kinds, "IDFormatoJuego", str(((Map<?, ?>) o).get("IDFormatoJuego")));
            Map<String, Object> format = new LinkedHashMap<>(kind == null ? Map.of() : (Map<String, Object>) kind);
            format.putAll((Map<String, Object>) o);
            format.putIfAbsent("IDPartida", String.valueOf(formats.size() + 1));
            formats.add(format);
        }
        return formats;
    }

    private Map<?, ?> format(String id, String match) throws IOException {
        for (Map<?, ?> format : formats())
            if (String.valueOf(id).equals(str(format.get("IDFormatoJuego")))
                    && (match == null || match.isEmpty() || match.equals(str(format.get("IDPartida"))))) return format;
        return null;
    }

    /** The player's handicap strokes in a format: 0 without handicap. */
    private int handicap(String player, Map<?, ?> format) {
        if ("N".equalsIgnoreCase(str(format.get("UsarHandicap"))) || players.get(player) == null) return 0;
        return Math.round(num(players.get(player).get("Handicap"), 0) * num(format.get("PorcentajeHandicap"), 100) / 100f);
    }

    private int strokes(int handicap, int hole) {
        int n = par.size(), rank = 1;
        for (int i : index) if (i < index.get(hole - 1)) rank++;
        return handicap / n + (rank <= handicap % n ? 1 : 0);
    }

    // ---- score tables ----

    private List<Object> table(Map<?, ?> format) {
        String type = String.valueOf(str(format.get("Tipo")));
        boolean individual = !type.equalsIgnoreCase("grupal") && !type.equalsIgnoreCase("sub_grupal");
        boolean bestBall = "S".equalsIgnoreCase(str(format.get("UsarMejorBolaDelGrupo")));
        boolean net = !"N".equalsIgnoreCase(str(format.get("UsarHandicap")));
        boolean points = "S".equalsIgnoreCase(str(format.get("PorPuntos")));
        List<Team> teams = new ArrayList<>();
        if (type.equalsIgnoreCase("grupal"))
            for (Map<?, ?> g : groups) teams.add(team(str(g.get("Nombre")), g.get("Participantes")));
        else if (type.equalsIgnoreCase("sub_grupal"))
            for (Object s : list(format.get("SubGrupos"))) teams.add(team("Subgrupo " + str(((Map<?, ?>) s).get("IDSubGrupo")), ((Map<?, ?>) s).get("Jugadores")));
        else
            for (String p : players.keySet()) {
                Team t = team(str(players.get(p).get("Nombre")), List.of(players.get(p)));
                t.subtitle = "HCP " + handicap(p, format) + (players.get(p).get("NombreMarca") == null ? "" : " · Marca " + str(players.get(p).get("NombreMarca")));
                teams.add(t);
            }
        for (Team t : teams) {
            int best = bestBall ? 1 : num(format.get("NumeroDeResultados"), 0);
            if (best < 1 || best > t.players.size()) best = t.players.size();
            for (int hole = 1; hole <= par.size(); hole++) {
                List<int[]> scores = new ArrayList<>(); // net, gross and strokes of each player with hits
                for (String p : t.players) {
                    Integer h = gross(p, hole);
                    if (h == null) continue;
                    int st = strokes(handicap(p, format), hole);
                    scores.add(new int[]{h - st, h, st});
                }
                if (scores.isEmpty() || scores.size() < best) continue;
                scores.sort(Comparator.comparingInt(s -> s[0]));
                int g = 0, n = 0, s = 0;
                for (int[] one : scores.subList(0, best)) {
                    n += one[0];
                    g += one[1];
                    s += one[2];
                }
                t.gross[hole - 1] = g;
                t.net[hole - 1] = n;
                t.strokes[hole - 1] = s;
                t.par[hole - 1] = par.get(hole - 1) * best;
                t.played++;
                // by points, toPar holds minus the points, so that most points go first
                t.toPar += points ? -Math.max(0, 2 + t.par[hole - 1] - n) : (net ? n : g) - t.par[hole - 1];
            }
        }
        teams.sort(Comparator.comparing((Team t) -> t.played == 0).thenComparingInt(t -> t.toPar));
        List<Object> lines = new ArrayList<>();
        for (int i = 0; i < teams.size(); i++) {
            Team t = teams.get(i);
            int position = i + 1;
            for (int j = i - 1; j >= 0 && teams.get(j).played > 0 && teams.get(j).toPar == t.toPar; j--) position = j + 1;
            String shown = t.played == 0 ? "-" : points ? -t.toPar + " pts" : toPar(t.toPar);
            lines.add(map("Posicion", String.valueOf(position), "Titulo", t.name, "Subtitulo", t.subtitle,
                    "Score", t.played == 0 ? "-" : String.valueOf(sum(net ? t.net : t.gross, 1, par.size())),
                    "ScoreAlPar", shown, "ColorScore", BLACK, "ColorScoreAlPar", t.played > 0 && t.toPar < 0 && !points ? UNDER_PAR : BLACK,
                    "HoyoActual", t.played == par.size() ? "F" : String.valueOf(t.played),
                    "Tarjeta", map("ResultadoGeneral", map("Par", String.valueOf(sum(t.par, 1, par.size())), "Resultado", shown, "Posicion", String.valueOf(position)),
                            "TarjetaIda", card(t, 1, Math.min(9, par.size()), individual, net),
                            "TarjetaVuelta", par.size() > 9 ? card(t, 10, par.size(), individual, net) : null)));
        }
        return lines;
    }

    private Map<String, Object> card(Team t, int from, int to, boolean individual, boolean net) {
        List<Object> holes = new ArrayList<>();
        for (int hole = from; hole <= to; hole++) {
            Integer g = t.gross[hole - 1];
            int diff = g == null ? 0 : g - par.get(hole - 1);
            boolean shape = individual && g != null && diff != 0;
            holes.add(map("Numero", String.valueOf(hole), "Handicap", text(t.strokes[hole - 1]), "Par", String.valueOf(par.get(hole - 1)),
                    "Score", text(g), "ScoreFondo", shape ? (diff < 0 ? UNDER_PAR : OVER_PAR) : null,
                    "ScoreColor", shape ? "#FFFFFF" : BLACK, "ScoreForma", shape ? (diff < 0 ? "Circular" : "Cuadrada") : null,
                    "Neto", text(t.net[hole - 1]), "ScoreNegrilla", g != null && diff < 0 ? "S" : "N"));
        }
        int parTotal = 0;
        for (int hole = from; hole <= to; hole++) parTotal += par.get(hole - 1);
        return map("MostrarPar", "S", "MostrarHandicap", individual && net ? "S" : "N", "MostrarScore", "S", "MostrarNeto", net ? "S" : "N",
                "Hoyos", holes, "Total", map("Handicap", total(t.strokes, from, to), "Par", String.valueOf(parTotal),
                        "Score", total(t.gross, from, to), "Neto", total(t.net, from, to)));
    }

    private Team team(String name, Object members) {
        Team t = new Team();
        t.name = name;
        List<String> names = new ArrayList<>();
        for (Object m : list(members)) {
            String id = str(((Map<?, ?>) m).get("IDJugador"));
            t.players.add(id);
            if (players.get(id) != null) names.add(str(players.get(id).get("Nombre")));
        }
        t.subtitle = String.join(", ", names);
        t.gross = new Integer[par.size()];
        t.net = new Integer[par.size()];
        t.strokes = new Integer[par.size()];
        t.par = new Integer[par.size()];
        return t;
    }

    /** A line of a score table: a player, a group or a sub-group and its scores hole by hole. */
    private static final class Team {
        String name, subtitle;
        final List<String> players = new ArrayList<>();
        Integer[] gross, net, strokes, par;
        int played, toPar;
    }

    // ---- VS ----

    /** The two players' net scores hole by hole (null where either has no hits), [player][hole - 1]. */
    private Integer[][] versusNet(Map<?, ?> format, String p1, String p2) {
        int h1 = handicap(p1, format), h2 = handicap(p2, format);
        if ("S".equalsIgnoreCase(str(format.get("MenorHandicapBajaCero")))) {
            int low = Math.min(h1, h2);
            h1 -= low;
            h2 -= low;
        }
        Integer[][] net = new Integer[2][par.size()];
        for (int hole = 1; hole <= par.size(); hole++) {
            Integer g1 = gross(p1, hole), g2 = gross(p2, hole);
            if (g1 != null) net[0][hole - 1] = g1 - strokes(h1, hole);
            if (g2 != null) net[1][hole - 1] = g2 - strokes(h2, hole);
        }
        return net;
    }

    /** Holes won by player 1 less holes won by player 2, on the holes from..to both played. */
    private static int match(Integer[][] net, int from, int to) {
        int up = 0;
        for (int hole = from; hole <= to; hole++)
            if (net[0][hole - 1] != null && net[1][hole - 1] != null)
                up += Integer.signum(net[1][hole - 1] - net[0][hole - 1]);
        return up;
    }

    private Map<String, Object> versus(Map<?, ?> format) {
        String p1 = str(format.get("IDJugador1")), p2 = str(format.get("IDJugador2"));
        Integer[][] net = versusNet(format, p1, p2);
        int last = par.size(), front = Math.min(9, last);
        Map<String, Object> medal = null, match = null;
        if ("S".equalsIgnoreCase(str(format.get("JuegoPorGolpesMedal")))) {
            int[] f = {sum(net[0], 1, front), sum(net[1], 1, front)}, b = {sum(net[0], front + 1, last), sum(net[1], front + 1, last)};
            medal = map("TituloTarjeta", "Medal neto (por golpes)",
                    "Jugador1", medalRow(p1, net[0], f[0], f[1], b[0], b[1]), "Jugador2", medalRow(p2, net[1], f[1], f[0], b[1], b[0]));
        }
        if ("S".equalsIgnoreCase(str(format.get("JuegoPorHoyosMatch")))) {
            String l1 = shortName(p1), l2 = shortName(p2);
            int f = match(net, 1, front), b = match(net, front + 1, last), t = match(net, 1, last);
            match = map("TituloTarjeta", "Match neto (por hoyos)", "LabelJugador1", l1, "LabelJugador2", l2,
                    "Hoyos1-9Top", upText(f), "Hoyos1-9Bottom", f == 0 ? "" : (f > 0 ? l1 : l2), "Hoyos1-9Forma", shape(f),
                    "Hoyos10-18Top", upText(b), "Hoyos10-18Bottom", b == 0 ? "" : (b > 0 ? l1 : l2), "Hoyos10-18Forma", shape(b),
                    "TotalTop", upText(t), "TotalBottom", t == 0 ? "" : (t > 0 ? l1 : l2), "TotalForma", shape(t));
        }
        return map("IDFormatoJuego", format.get("IDFormatoJuego"), "IDPartida", format.get("IDPartida"), "IDJugador1", p1, "IDJugador2", p2,
                "Titulo", name(p1) + " vs " + name(p2), "Subtitulo", format.get("NombreFormatoJuego"),
                "TarjetaPorGolpesNeto", medal, "TarjetaPorHoyosNeto", match);
    }

    private Map<String, Object> medalRow(String player, Integer[] net, int front, int otherFront, int back, int otherBack) {
        int played = 0, toPar = 0;
        for (int hole = 1; hole <= par.size(); hole++)
            if (net[hole - 1] != null) {
                played++;
                toPar += net[hole - 1] - par.get(hole - 1);
            }
        int front9 = Math.min(9, par.size());
        return map("Label", shortName(player), "Hoyos1-9", total(net, 1, front9), "ColorHoyos1-9", front < otherFront ? UNDER_PAR : BLACK,
                "Hoyos10-18", total(net, front9 + 1, par.size()), "ColorHoyos10-18", back < otherBack ? UNDER_PAR : BLACK,
                "Total", String.valueOf(front + back), "ColorTotal", front + back < otherFront + otherBack ? UNDER_PAR : BLACK,
                "Hoyo", played == par.size() ? "F" : String.valueOf(played), "ColorHoyo", BLACK,
                "Score", played == 0 ? "-" : toPar(toPar), "ColorScore", toPar < 0 ? UNDER_PAR : BLACK);
    }

    private Map<String, Object> versusDetail(Map<?, ?> format) {
        String p1 = str(format.get("IDJugador1")), p2 = str(format.get("IDJugador2"));
        Integer[][] net = versusNet(format, p1, p2);
        int front = Math.min(9, par.size());
        return map("NombreJugador1", name(p1), "ColorJugador1", COLOR_PLAYER1, "NombreJugador2", name(p2), "ColorJugador2", COLOR_PLAYER2,
                "ColorEncabezado", "#2E7D32", "Tarjeta", map("TarjetaIda", detailCard(net, p1, p2, 1, front),
                        "TarjetaVuelta", par.size() > 9 ? detailCard(net, p1, p2, front + 1, par.size()) : null));
    }

    private Map<String, Object> detailCard(Integer[][] net, String p1, String p2, int from, int to) {
        List<Object> holes = new ArrayList<>();
        int parTotal = 0;
        for (int hole = from; hole <= to; hole++) {
            Integer n1 = net[0][hole - 1], n2 = net[1][hole - 1];
            int won = n1 == null || n2 == null ? 0 : Integer.signum(n2 - n1), up = match(net, 1, hole);
            boolean both = n1 != null && n2 != null;
            parTotal += par.get(hole - 1);
            holes.add(map("Numero", String.valueOf(hole), "Par", String.valueOf(par.get(hole - 1)),
                    "Jugador1", text(gross(p1, hole)), "Jugador2", text(gross(p2, hole)),
                    "Jugador1Fondo", won > 0 ? COLOR_PLAYER1 : null, "Jugador1Color", BLACK, "Jugador1Forma", won > 0 ? "Circular" : null,
                    "Jugador2Fondo", won < 0 ? COLOR_PLAYER2 : null, "Jugador2Color", BLACK, "Jugador2Forma", won < 0 ? "Circular" : null,
                    "Clasificaciones", both ? upText(up) : "", "ClasificacionesNegrilla", won != 0 ? "S" : "N",
                    "ClasificacionesColor", up > 0 ? TEXT_PLAYER1 : up < 0 ? TEXT_PLAYER2 : BLACK));
        }
        Integer[] g1 = new Integer[par.size()], g2 = new Integer[par.size()];
        for (int hole = 1; hole <= par.size(); hole++) {
            g1[hole - 1] = gross(p1, hole);
            g2[hole - 1] = gross(p2, hole);
        }
        return map("MostrarPar", "S", "MostrarClasificaciones", "S", "NombreCortoJugador1", shortName(p1), "NombreCortoJugador2", shortName(p2),
                "Hoyos", holes, "Total", map("Par", String.valueOf(parTotal), "Jugador1", total(g1, from, to),
                        "Jugador2", total(g2, from, to), "Clasificaciones", upText(match(net, from, to))));
    }

    // ---- helpers ----

    private String name(String player) {
        return players.get(player) == null ? String.valueOf(player) : str(players.get(player).get("Nombre"));
    }

    /** The initials of the player's first three names, e.g. "AMG". */
    private String shortName(String player) {
        StringBuilder b = new StringBuilder();
        for (String w : name(player).trim().split("\\s+"))
            if (!w.isEmpty() && b.length() < 3) b.append(Character.toUpperCase(w.charAt(0)));
        return b.toString();
    }

    private static String upText(int up) {
        return up == 0 ? "AS" : Math.abs(up) + " UP";
    }

    private static String shape(int up) {
        return up > 0 ? "arriba" : up < 0 ? "abajo" : "ninguno";
    }

    private static String toPar(int toPar) {
        return toPar == 0 ? "E" : toPar > 0 ? "+" + toPar : String.valueOf(toPar);
    }

    private static int sum(Integer[] values, int from, int to) {
        int s = 0;
        for (int hole = from; hole <= to && hole <= values.length; hole++) if (values[hole - 1] != null) s += values[hole - 1];
        return s;
    }

    /** The sum of the holes from..to that have a value, or "-" when none has. */
    private static String total(Integer[] values, int from, int to) {
        for (int hole = from; hole <= to && hole <= values.length; hole++)
            if (values[hole - 1] != null) return String.valueOf(sum(values, from, to));
        return "-";
    }

    private static String text(Integer n) {
        return n == null ? "" : String.valueOf(n);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    /**
     * A game that agregarjuegogolf kept in getjuegosgolfjuegoactivo: the holes of its course (Hoyos
     * of getjuegosgolfcourses) that its NumeroHoyos names ("10-18") and its groups, each numbered
     * and each player named as the member himself (getjugadorsociojuegosgolf, each member's own
     * record) or else the players' list (getjuegosgolfjugadores) names him, with the name of his tee
     * box (the course's Marcas).
     */
    @SuppressWarnings("unchecked")
    private static Map<?, ?> keptGame(Path data, String id) throws IOException {
        Map<?, ?> kept = find(entries(data, "getjuegosgolfjuegoactivo"), "IDJuegoGolf", id);
        if (kept == null) return null;
        Map<?, ?> course = find(entries(data, "getjuegosgolfcourses"), "IDGolfCourse", str(kept.get("IDGolfCourse")));
        List<Object> players = new ArrayList<>(entries(data, "getjugadorsociojuegosgolf"));
        players.addAll(entries(data, "getjuegosgolfjugadores"));
        List<Object> groups = new ArrayList<>();
        for (Object g : list(kept.get("Grupos"))) {
            List<Object> named = new ArrayList<>();
            for (Object p : list(((Map<?, ?>) g).get("Participantes"))) {
                Map<?, ?> player = find(players, "IDJugador", str(((Map<?, ?>) p).get("IDJugador")));
                Map<String, Object> one = new LinkedHashMap<>((Map<String, Object>) p);
                Map<?, ?> teeBox = course == null ? null : find(new ArrayList<>(list(course.get("Marcas"))), "IDMarca", str(one.get("IDMarca")));
                if (player != null) one.putIfAbsent("Nombre", player.get("Nombre"));
                if (teeBox != null) one.putIfAbsent("NombreMarca", teeBox.get("Nombre"));
                named.add(one);
            }
            Map<String, Object> group = new LinkedHashMap<>((Map<String, Object>) g);
            group.putIfAbsent("IDGrupo", String.valueOf(groups.size() + 1));
            group.put("Participantes", named);
            groups.add(group);
        }
        List<?> holes = course == null ? List.of() : list(course.get("Hoyos"));
        Matcher range = Pattern.compile("(\\d+)-(\\d+)").matcher(String.valueOf(str(kept.get("NumeroHoyos"))));
        if (range.matches()) // "10-18": only those holes of the course
            holes = holes.subList(Math.min(holes.size(), Integer.parseInt(range.group(1)) - 1), Math.min(holes.size(), Integer.parseInt(range.group(2))));
        return map("IDJuegoGolf", id, "Fecha", kept.get("Fecha"), "IDGolfCourse", kept.get("IDGolfCourse"),
                "NombreCourse", kept.get("NombreCourse"), "NumeroHoyos", kept.get("NumeroHoyos"), "Hoyos", holes, "Grupos", groups);
    }

    /** The entries of an action's data file: its list, the lists or records of its byField form, those of its search form, or its one object. */
    private static List<Object> entries(Path data, String action) throws IOException {
        Path file = data.resolve("actions").resolve(action + ".json");
        Object d = Files.exists(file) ? read(file) : null;
        Object values = d instanceof Map ? ((Map<?, ?>) d).get("values") : null;
        List<Object> out = new ArrayList<>();
        if (values instanceof Map) ((Map<?, ?>) values).values().forEach(v -> out.addAll(v instanceof Map ? List.of(v) : list(v)));
        else if (values instanceof List) out.addAll((List<?>) values);
        else if (d instanceof List) out.addAll((List<?>) d);
        else if (d != null) out.add(d);
        return out;
    }

    private static Map<?, ?> find(List<Object> entries, String key, String value) {
        for (Object e : entries)
            if (e instanceof Map && value != null && value.equals(str(((Map<?, ?>) e).get(key)))) return (Map<?, ?>) e;
        return null;
    }

    /** The entry for id of an action's data file in its byField form, or null. */
    private static Map<?, ?> byId(Path data, String action, String id) throws IOException {
        Path file = data.resolve("actions").resolve(action + ".json");
        if (id == null || !Files.exists(file)) return null;
        Object d = read(file);
        Object values = d instanceof Map ? ((Map<?, ?>) d).get("values") : null;
        Object e = values instanceof Map ? ((Map<?, ?>) values).get(id) : null;
        return e instanceof Map ? (Map<?, ?>) e : null;
    }

    private static Object read(Path file) throws IOException {
        return ClubStandInServer.Json.parse(Files.readString(file, StandardCharsets.UTF_8));
    }

    private static List<?> list(Object o) {
        return o instanceof List ? (List<?>) o : List.of();
    }

    private static int num(Object o, int otherwise) {
        try {
            return new BigDecimal(String.valueOf(str(o)).trim()).intValue();
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String str(Object o) {
        if (o instanceof List) return ((List<?>) o).isEmpty() ? null : str(((List<?>) o).get(0));
        if (o instanceof BigDecimal) return ((BigDecimal) o).toPlainString();
        return o == null ? null : o.toString();
    }
}

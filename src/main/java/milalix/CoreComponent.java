package milalix;

/**
 * A component the start creates and drives itself, one of those kept in Var.
 */
public abstract class CoreComponent extends Component {

    protected String component_name;
}

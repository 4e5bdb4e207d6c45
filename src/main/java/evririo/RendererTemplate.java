package evririo;

import milalix.Component;

/**
 * A renderer the RenderManager drives through the component life cycle.
 */
public abstract class RendererTemplate extends Component {
}
